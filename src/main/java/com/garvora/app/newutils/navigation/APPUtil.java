/*
 * Finds which of two map apps are installed and starts navigation in one of them through a VIEW
 * intent pinned to its package. getMapApps probes each package with the PackageManager.
 * startNative_Gaode converts the BD-09 end point to GCJ-02 with MyDistanceUtil before building its
 * URI, while startNative_Baidu passes both points unchanged with coord_type=bd09ll.
 */
package com.garvora.app.newutils.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 找手机上的地图应用，并把导航交给它。
 */
public class APPUtil {

    public static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    public static final String GAODE_PACKAGE = "com.autonavi.minimap";

    /** 已安装的百度地图、高德地图（没有则为空表）。 */
    public static List<AppInfo> getMapApps(Context context) {
        List<AppInfo> apps = new ArrayList<AppInfo>();
        PackageManager pm = context.getPackageManager();
        // Results follow this array's order; a missing package throws NameNotFoundException and is
        // skipped, so the list may be empty but is not null.
        for (String pkg : new String[]{BAIDU_PACKAGE, GAODE_PACKAGE}) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                apps.add(new AppInfo(String.valueOf(pm.getApplicationLabel(info)), pkg));
            } catch (PackageManager.NameNotFoundException e) {
                // 没装
            }
        }
        return apps;
    }

    /** 用高德地图导航到 end（高德用 GCJ-02，先换算）。 */
    public static void startNative_Gaode(Context context, LocationInfo end) {
        double[] gcj = MyDistanceUtil.baiduToGcj(end.getLat(), end.getLon());
        // A null address becomes an empty poiname; gcj[0] is latitude and gcj[1] longitude.
        String uri = "androidamap://navi?sourceApplication=" + Uri.encode(context.getPackageName())
                + "&poiname=" + Uri.encode(end.getAddress() == null ? "" : end.getAddress())
                + "&lat=" + gcj[0] + "&lon=" + gcj[1] + "&dev=0&style=2";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // With the package pinned, startActivity throws ActivityNotFoundException when that app is
        // absent, which getMapApps lets a caller rule out beforehand.
        intent.setPackage(GAODE_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 用百度地图规划从 start 到 end 的驾车路线。 */
    public static void startNative_Baidu(Context context, LocationInfo start, LocationInfo end) {
        String uri = "baidumap://map/direction?origin=" + point(start)
                + "&destination=" + point(end)
                + "&coord_type=bd09ll&mode=driving&src=" + Uri.encode(context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(BAIDU_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String point(LocationInfo info) {
        String name = info.getAddress() == null ? "" : info.getAddress();
        // For a point at 39.9, 116.4 named Home this gives latlng:39.9,116.4|name:Home.
        return "latlng:" + info.getLat() + "," + info.getLon() + "|name:" + Uri.encode(name);
    }
}
