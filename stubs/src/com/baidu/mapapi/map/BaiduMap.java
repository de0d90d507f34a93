// Stand-in for the Baidu map SDK's BaiduMap (not served; see README).
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's state: camera, overlays, info window and location layer. No base map is drawn, so
 * nothing here talks to a map service.
 */
public class BaiduMap {
    static final float DEFAULT_ZOOM = 12f;

    private MapStatus mapStatus = new MapStatus(null, DEFAULT_ZOOM);
    private final List<Overlay> overlays = new ArrayList<>();
    private InfoWindow infoWindow;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;

    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener mapTouchListener;

    BaiduMap() {
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        MapStatus s = update.status;
        // A status without a target keeps the current centre.
        mapStatus = new MapStatus(s.target != null ? s.target : mapStatus.target, s.zoom);
    }

    /** No animation is drawn, so this lands on the new status at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) {
            added.add(addOverlay(o));
        }
        return added;
    }

    /**
     * The window is only stored and nothing is drawn, unlike the SDK, which shows it above its
     * position.
     */
    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    /**
     * The listener is stored but never called, since this stub has no marker taps, unlike the SDK,
     * which calls it when a marker is tapped.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * This listener is also stored but never called; only the touch listener is ever fired, from
     * MapView.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    void dispatchTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }
}
