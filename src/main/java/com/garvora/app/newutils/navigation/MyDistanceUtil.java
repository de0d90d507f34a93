/*
 * Static converters for LocationInfo coordinates.
 */
package com.garvora.app.newutils.navigation;

import com.baidu.mapapi.model.LatLng;

/**
 * 坐标换算。
 */
public class MyDistanceUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** LocationInfo 转百度 SDK 的 LatLng（同为 BD-09）。 */
    public static LatLng entity2Baidu(LocationInfo info) {
        return new LatLng(info.getLat(), info.getLon());
    }

    /** BD-09 转 GCJ-02（高德用的坐标），返回 {lat, lon}。 */
    public static double[] baiduToGcj(double lat, double lon) {
        // Shifts the point by fixed offsets, adjusts the radius and angle of the shifted point,
        // then rebuilds it from polar form: the sine term gives latitude at index 0 and the cosine
        // term longitude at index 1.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
