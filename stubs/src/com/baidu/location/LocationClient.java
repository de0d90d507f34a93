// Stand-in for the Baidu location SDK's LocationClient (not served; see README).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports one fix per start(), on the main thread, as the SDK does. The fix comes from the
 * system property garvora.location, "lat,lng,city,address". Unset, the report is the SDK's
 * failure: type 62, no coordinates, an empty city and address.
 */
public class LocationClient {
    public static final String PROPERTY = "garvora.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        final BDLocation location = locate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private BDLocation locate() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            // 4.9E-324 is the SDK's "no coordinate" value.
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, 0f,
                    option.isNeedAddress ? new Address("", "") : null);
        }
        String[] parts = value.split(",", 4);
        if (parts.length < 4) {
            throw new IllegalArgumentException(PROPERTY + " must be \"lat,lng,city,address\": " + value);
        }
        double lat = Double.parseDouble(parts[0].trim());
        double lng = Double.parseDouble(parts[1].trim());
        Address address = option.isNeedAddress ? new Address(parts[2].trim(), parts[3].trim()) : null;
        return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng, 0f, address);
    }
}
