/*
 * Immutable point passed to APPUtil and MyDistanceUtil; the address may be null, which APPUtil
 * turns into an empty name.
 */
package com.garvora.app.newutils.navigation;

/**
 * 导航的一端：百度坐标（BD-09）的纬度、经度和地址。
 */
public class LocationInfo {

    private double lat;
    private double lon;
    private String address;

    public LocationInfo(double lat, double lon, String address) {
        this.lat = lat;
        this.lon = lon;
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getAddress() {
        return address;
    }
}
