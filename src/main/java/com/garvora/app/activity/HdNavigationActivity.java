/*
 * Shows a single event's position on a map and lets the user start navigation to it from the
 * device's current position. initData reads the event's lat, lon, name and address from the
 * extras, builds the destination, starts location updates, places a marker and centres the map
 * there. setGpsData stores each fix and marks it on the map. The my-location button re-centres on
 * the latest fix, and the navigation button opens NativePopup with the latest fix and the
 * destination.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.garvora.app.R;
import com.garvora.app.newbase.NewBaseActivity;
import com.garvora.app.newutils.LocationUtils;
import com.garvora.app.newutils.navigation.LocationInfo;
import com.garvora.app.newutils.navigation.NativePopup;

/**
 * 导航界面
 */

public class HdNavigationActivity extends NewBaseActivity implements View.OnClickListener, LocationUtils.LocationGpsListener{

    /**
     * Event coordinates from the extras; they stay 0.0 when no extras arrive, and the marker and
     * map centre then go to (0, 0).
     */
    private double latFromm, lonFrom;
    private ImageView navigation, myLocation;
    private String hdNameFrom, addressFrom;
    private TextView title, address;
    private MapView map;
    private BaiduMap baiduMap;
    private NativePopup popup = null;
    private LocationUtils utils;
    /**
     * destination is the activity's address from the extras; currentPlace is the latest device
     * fix. NativePopup takes the fix as its start and the address as its end.
     */
    private LocationInfo destination,currentPlace;
    /**
     * Latest fix from setGpsData; it stays null until the first one, which is why the my-location
     * button checks it.
     */
    private BDLocation location;
    @Override
    public int getLayout() {
        return R.layout.activity_hd_navigation;
    }

    @Override
    public void initView() {

        map = (MapView) findViewById(R.id.navigationMap);
        title = (TextView) findViewById(R.id.title);
        address = (TextView) findViewById(R.id.address);
        baiduMap = map.getMap();
        navigation = (ImageView) findViewById(R.id.startNavigation);
        navigation.setOnClickListener(this);
        utils = LocationUtils.getInstance();
        utils.setListener(this);
        myLocation = (ImageView) findViewById(R.id.myLocation);
        myLocation.setOnClickListener(this);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (bundle != null) {

            // The coordinates arrive as strings; Double.valueOf throws if either is missing or not
            // a number.
            latFromm = Double.valueOf(bundle.getString("lat"));
            lonFrom = Double.valueOf(bundle.getString("lon"));
            hdNameFrom = bundle.getString("name");
            addressFrom = bundle.getString("address");

            title.setText(hdNameFrom);
            address.setText(addressFrom);

            // destination stays null when there are no extras.
            destination = new LocationInfo(latFromm,lonFrom,addressFrom);
        }

        // Started only after destination is set; fixes arrive later through setGpsData.
        utils.startGps();

        // Marks the event with the same icon that setGpsData uses for the device's position.
        baiduMap.addOverlay(new MarkerOptions().position(new LatLng(latFromm, lonFrom)).title("")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.wenyishenghuo)));
        // Zoom 20 centres closely on the event point.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(new LatLng(latFromm, lonFrom))
                .zoom(20)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.
                newMapStatus(mMapStatus);
        //改变地图状态
        baiduMap.setMapStatus(mMapStatusUpdate);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.startNavigation:

                // 导航
                popup = new NativePopup(this, currentPlace, destination);
                // Uses whatever currentPlace holds at tap time, which is null before the first
                // fix.
                popup.showAtLocation((View) findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            // Re-centres on the stored fix at the same zoom 20 used for the event.
            case R.id.myLocation:

                //定位尚未返回时不移动地图
                if (location != null) {
                    //移动到当前位置
                    MapStatus mMapStatus = new MapStatus.Builder()
                            .target(new LatLng(location.getLatitude(),location.getLongitude()))
                            .zoom(20)
                            .build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.
                            newMapStatus(mMapStatus);
                    //改变地图状态
                    baiduMap.setMapStatus(mMapStatusUpdate);
                }

                break;
        }
    }

    @Override
    public void setGpsData(BDLocation location) {

        // A null fix is ignored, so currentPlace and location keep their previous values.
        if (location != null){


            // Each fix replaces currentPlace and adds another marker; earlier markers stay on the
            // map.
            currentPlace = new LocationInfo(location.getLatitude(),location.getLongitude(),location.getAddress().address);
            // Each fix gets its own marker without removing earlier ones, which leaves a trail of
            // device positions on the map.
            baiduMap.addOverlay(new MarkerOptions().position(new LatLng(location.getLatitude(),location.getLongitude())).title("")
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.wenyishenghuo)));
            // Stored after the marker is added; the my-location button reads it.
            this.location = location;

        }
    }
}
