/*
 * Wraps one Baidu location client that reports a single position per start. startGps rebuilds the
 * client through init, which first stops any earlier client, then applies high-accuracy options
 * with a one-second scan span and registers the shared listener. After that, startGps starts the
 * client. The first non-null fix goes to the LocationGpsListener, and a flag then drops every
 * later fix until the next init resets it.
 */
package com.garvora.app.newutils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garvora.app.GarvoRaApp;

/**
 * 定位工具类
 */

public class LocationUtils {

    //只回调一次定位结果的标志
    private boolean isOpenBoolean = true;

    //定位服务客户端
    public LocationClient mLocationClient = null;
    //定位结果监听
    public BDLocationListener myListener = new MyLocationListener();

    private LocationUtils() {

    }

    public void init() {
        // Stopping first unregisters the listener from any older client, so two clients never feed
        // the same callback.
        stopGps();
        isOpenBoolean = true;
        //定位服务客户端。其中需要的context参数为Application的Context
        mLocationClient = new LocationClient(GarvoRaApp.mContext);
        LocationClientOption option = new LocationClientOption();

        //设置定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回的定位结果坐标系为百度经纬度
        option.setCoorType("bd09ll");

        //连续定位的刷新间隔，单位毫秒
        int span = 1000;
        // Updates keep arriving every 1000 ms, but the listener passes on only the first one.
        option.setScanSpan(span);

        //需要地址信息
        option.setIsNeedAddress(true);

        //使用gps
        option.setOpenGps(true);

        //当gps有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);

        //需要位置描述信息
        option.setIsNeedLocationDescribe(true);

        //需要返回POI信息
        option.setIsNeedLocationPoiList(true);

        //stop的时候杀死定位SDK所在的进程
        option.setIgnoreKillProcess(false);

        //收集Crash信息
        option.SetIgnoreCacheException(false);
        //不过滤GPS仿真结果
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener);
    }

    /**
     * The holder class loads on the first call, which gives one lazily created instance without
     * locking.
     */
    public static LocationUtils getInstance() {
        return SingTonHolder.instance;
    }

    /**
     * 初始化并开启定位
     */
    public void startGps() {
        init();
        mLocationClient.start();
    }

    /**
     * 停止定位服务
     */
    public void stopGps() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    private static class SingTonHolder {
        private static LocationUtils instance = new LocationUtils();
    }

    private LocationGpsListener listener;

    /**
     * Must be set before startGps, because the first fix is handed straight to this listener.
     */
    public void setListener(LocationGpsListener listener) {
        this.listener = listener;
    }

    public interface LocationGpsListener {
        public void setGpsData(BDLocation location);
    }

    /***
     *
     * 定位结果回调，重写onReceiveLocation方法
     *
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (isOpenBoolean && location != null) {
                listener.setGpsData(location);
                isOpenBoolean = false;
            }
        }
    }

}
