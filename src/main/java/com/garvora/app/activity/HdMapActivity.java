/*
 * Shows the events of the device's current city as markers on a Baidu map and as a list kept in
 * step with the markers. initData starts location updates. setGpsData centres the map on the fix
 * and asks the server for that city's events. The response fills the list, draws a marker per
 * usable event and opens a bubble on the first one. Tapping a marker or a row highlights and
 * scrolls the row, centres the map and shows a bubble whose tap opens the event detail screen. An
 * empty result opens NoFindHdDialog, whose close() and enter() callbacks end up here.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.garvora.app.R;
import com.garvora.app.adapter.HdMapAdapter;
import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.model.HdMapModel;
import com.garvora.app.newbase.NewBaseActivity;
import com.garvora.app.newutils.LocationUtils;
import com.garvora.app.newutils.weight.NoFindHdDialog;
import com.braneza.BeeFramework.view.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活动集地图
 */

public class HdMapActivity extends NewBaseActivity implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, HdMapAdapter.OnHdClick, HdMapAdapter.OnHdEnter, View.OnClickListener, NoFindHdDialog.OnNoFindClick, LocationUtils.LocationGpsListener{

    private ImageView back;
    private TextView title, show;
    private MapView mMapView;//地图
    private BaiduMap mBaiduMap;
    private LocationUtils location;
    private MyLocationData locData;
    private HdMapAdapter adapter;
    private ListView recycler;
    private NoFindHdDialog dialog;
    private HdMapModel model;
    /**
     * Collects marker options across calls to showMark, and nothing in this class clears it, so
     * each showMark passes the full accumulated list to addOverlays.
     */
    private List<OverlayOptions> makers = new ArrayList<>();
    private LocationMode mCurrentMode;
    /**
     * Passed as the direction of the my-location data; no code in this class changes it from 0.
     */
    private int mCurrentDirection = 0;
    //覆盖物
    private BitmapDescriptor mCurrentMarker = null;
    //地图级别，用于保持在标签点击时候的级别，不变更
    private float mapZoom = 12;

    @Override
    public int getLayout() {
        return R.layout.activity_hd_map;
    }

    /**
     * Every listener is registered on this activity, so map, marker, list-row, dialog and location
     * events all come back to methods of this class.
     */
    @Override
    public void initView() {

        back = (ImageView) findViewById(R.id.top_view_back);
        title = (TextView) findViewById(R.id.top_view_text);
        title.setText("城市活动集");
        back.setOnClickListener(this);
        mMapView = (MapView) findViewById(R.id.map);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        adapter = new HdMapAdapter(this);
        recycler = (ListView) findViewById(R.id.hdMapRecycler);
        adapter.setOnHdClick(this);
        adapter.setOnHdEnter(this);
        dialog = new NoFindHdDialog(this);
        dialog.setOnNoFindClick(this);
        location = LocationUtils.getInstance();
        location.setListener(this);
        // Turns on the my-location layer that setGpsData feeds with setMyLocationData; onDestroy
        // turns it off again.
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Reading the zoom on move events keeps mapZoom at the user's own level, so a
                // later marker tap re-centres without snapping back to 12.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        mapZoom = mBaiduMap.getMapStatus().zoom;
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {

        // The fix arrives later through setGpsData, and the event list is requested only from
        // there.
        location.startGps();


    }

    /**
     * Finds the tapped marker's events by parsing each entry's lat and lon strings and comparing
     * them exactly with the marker position. For example, a marker at (30.5, 114.3) matches an
     * entry whose lat is "30.5" and lon is "114.3". Every entry that matches has its row
     * highlighted and scrolled to.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        for (int i = 0; i < model.getData().size(); i++) {

            //遍历需要标记的点，取出所以经度，纬度，跟点击的点对比，得到点击的点的对应地址，
            //然后使List去到该地址上。
            if (Double.valueOf(model.getData().get(i).getLat()) == marker.getPosition().latitude &&
                    Double.valueOf(model.getData().get(i).getLon()) == marker.getPosition().longitude) {

                adapter.notifyDataSetChanged();
                adapter.change(i);
                recycler.smoothScrollToPositionFromTop(i, 0);
            }
        }

        //显示到中心
        showCenter(marker.getPosition(), mapZoom);

        // The marker's zIndex holds the activity id that showMark stored there, so the bubble
        // opens the matching event's detail.
        showInfoWindow(marker.getTitle(), marker.getPosition(), marker.getZIndex());

        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {

        // Tapping empty map only closes the bubble; the highlighted list row stays as it is.
        mBaiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * Row-tap callback from the adapter; here the zoom is fixed at 12 instead of mapZoom.
     * showInfoWindow has to follow showCenter, because showCenter hides any open bubble.
     */
    @Override
    public void onClick(int position, int hdId) {

        adapter.notifyDataSetChanged();
        adapter.change(position);
        //列表滚动到该项
        recycler.smoothScrollToPositionFromTop(position, 0);
        //显示到中心
        showCenter(new LatLng(Double.valueOf(model.getData().get(position).getLat()), Double.valueOf(model.getData().get(position).getLon())), 12);

        showInfoWindow(model.getData().get(position).getActivity_title(), new LatLng(Double.valueOf(model.getData().get(position).getLat()), Double.valueOf(model.getData().get(position).getLon())), hdId);
    }

    /**
     * hdId arrives as a string and is parsed to the int "id" extra; a non-numeric value makes
     * Integer.valueOf throw NumberFormatException.
     */
    @Override
    public void onNext(String hdId) {

        Intent intent = new Intent(this, HdActDetail.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", Integer.valueOf(hdId));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        // Only the back button in the top bar is routed here; it closes the screen.
        switch (v.getId()) {

            case R.id.top_view_back:

                finish();
                break;
        }
    }

    /**
     * 按活动分类标签取得对应的标记图标
     */
    private BitmapDescriptor getMarkerIcon(String tag) {
        BitmapDescriptor bdGround = null;

        // Categories "1" to "7" each map to their own icon resource, and showMark calls this only
        // for those seven tags.
        switch (tag) {

            case "1":
                bdGround = BitmapDescriptorFactory
                        .fromResource(R.mipmap.wenyishenghuo);

                break;

            case "2":
                bdGround = BitmapDescriptorFactory
                        .fromResource(R.mipmap.xiuxianyuge);
                break;

            case "3":
                bdGround = BitmapDescriptorFactory
                        .fromResource(R.mipmap.yundongjianshen);

                break;

            case "4":
                bdGround = BitmapDescriptorFactory
                        .fromResource(R.mipmap.huwailvyou);

                break;

            case "5":
                bdGround = BitmapDescriptorFactory
                        .fromResource(R.mipmap.lirenshishang);

                break;
            case "6":
                bdGround = BitmapDescriptorFactory
                        .fromResource(R.mipmap.qinzijiating);

                break;
            case "7":
                bdGround = BitmapDescriptorFactory
                        .fromResource(R.mipmap.gongyi);

                break;

            default:
                bdGround.recycle();
                break;
        }
        return bdGround;
    }

    /**
     * 将地图居中到指定坐标
     */
    private void showCenter(LatLng l, float zoom) {
        // Jumps straight to the target without animation, unlike the animateMapStatus call in
        // setGpsData.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(l)
                .zoom(zoom)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.
                newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        // Closes any bubble so that the callers can open a fresh one for the new target.
        mBaiduMap.hideInfoWindow();
    }

    /**
     * Builds a marker for each event whose latitude text is not exactly "0.000000" and whose
     * tag_parent_id is one of "1" to "7"; other entries stay in the list but get no marker.
     */
    private void showMark() {

        for (int i = 0; i < model.getData().size(); i++) {

            String tagParentId = model.getData().get(i).getTag_parent_id();

            if (!model.getData().get(i).getLat().equals("0.000000") && (tagParentId.equals("1") || tagParentId.equals("2") | tagParentId.equals("3") | tagParentId.equals("4") | tagParentId.equals("5") | tagParentId.equals("6") | tagParentId.equals("7"))) {
                LatLng l = new LatLng(Double.valueOf(model.getData().get(i).getLat()), Double.valueOf(model.getData().get(i).getLon()));
                // The activity id is parsed into zIndex so onMarkerClick can read it back off the
                // Marker; an id that is not an int makes Integer.valueOf throw.
                makers.add(new MarkerOptions()
                        .icon(getMarkerIcon(model.getData().get(i).getTag_parent_id()))
                        .position(l)
                        .title(model.getData().get(i).getActivity_title())
                        .zIndex(Integer.valueOf(model.getData().get(i).getActivity_id())));
            }
        }

        // Adds all collected options to the map in a single call.
        mBaiduMap.addOverlays(makers);

    }

    /**
     * 显示气泡浮层
     */
    private void showInfoWindow(String title, LatLng l, int hdId) {

        // A fresh TextView is styled each time and rendered to a bitmap by fromView, so the bubble
        // is a static image of the title cut to one ellipsized line.
        show = new TextView(getApplicationContext());
        show.setLines(1);
        show.setMaxEms(8);
        show.setTextSize(12);
        show.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        show.setBackgroundResource(R.mipmap.popup);
        show.setText(title);
        show.setPadding(5, 0, 5, 5);
        show.setTextColor(Color.BLACK);
        show.setGravity(Gravity.CENTER);
        // The -47 is the bubble's vertical offset from the point in pixels. The click listener
        // captures hdId, so each bubble opens the event it was built for.
        mBaiduMap.showInfoWindow(new InfoWindow(BitmapDescriptorFactory.fromView(show), l, -47, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {

                Intent intent = new Intent(HdMapActivity.this, HdActDetail.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", hdId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }));

    }

    /**
     * Dialog callback when no events were found; it leaves the screen.
     */
    @Override
    public void close() {

        finish();
    }

    @Override
    public void enter() {

        // Dialog callback that opens HdSendActivity and passes this class's name under "type".
        Intent intent = new Intent(this, HdSendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "HdMapActivity");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * A fix is used only when it carries an address with a non-empty city name; otherwise,
     * including when location is null, the same permission-hint toast is shown.
     */
    @Override
    public void setGpsData(BDLocation location) {

        if (location != null) {

            if (location.getAddress() != null && !location.getAddress().city.equals("")) {

                // 构造定位数据
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                                // 方向信息，顺时针0-360
                        .direction(mCurrentDirection)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);
                // Follow mode with mCurrentMarker still null is passed to the SDK's location
                // configuration.
                mCurrentMode = LocationMode.FOLLOWING;
                mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                        mCurrentMode, true, mCurrentMarker));

                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(12.0f);
                // Animates to the fix at zoom 12, the same level mapZoom starts at.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                //根据当前城市请求所有该城市的活动集
                getLocationHd(location.getAddress().city);

            } else {
                ToastView toast = new ToastView(this, "获取当前位置失败，请检查是不开启定位权限");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }


        } else {
            ToastView toast = new ToastView(this, "获取当前位置失败，请检查是不开启定位权限");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }


    }

    /**
     * Sends act=event, op=getLbsInfo and the city name as POST parameters and expects a body that
     * HttpUtil maps to HdMapModel.
     */
    private void getLocationHd(String cityName) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("act", "event");
        map.put("op", "getLbsInfo");
        map.put("cityname", cityName);

        HttpUtil.sendPostRequest("http://www.service.example/mobile/index.php?", map, HdMapModel.class, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object result) {

                model = (HdMapModel) result;

                // A null model, a null list or an empty list all lead to the no-events dialog
                // instead of the map.
                if (model != null && model.getData() != null && model.getData().size() != 0) {

                    adapter.setData(model);
                    // Adapter data is set before markers are drawn, so row positions line up with
                    // indexes into model.getData().
                    recycler.setAdapter(adapter);
                    showMark();
                    // Opens the bubble for entry 0 from its raw coordinates, even when showMark
                    // gave that entry no marker.
                    showInfoWindow(model.getData().get(0).getActivity_title(), new LatLng(Double.valueOf(model.getData().get(0).getLat()), Double.valueOf(model.getData().get(0).getLon())),
                            Integer.valueOf(model.getData().get(0).getActivity_id()));


                } else {

                    dialog.show();
                }
            }

            @Override
            public void onFailed(String error) {

                ToastView toast = new ToastView(HdMapActivity.this, "获取活动集失败，请检查网络后重试");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Releases the location layer and the MapView before stopping location updates and calling
        // the superclass.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        location.stopGps();
        super.onDestroy();
    }
}
