// Stand-in for the Baidu map SDK's BaiduMapNavigation (not served; see README).
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {
    private BaiduMapNavigation() {
    }

    /** Opens the web route page in a browser, from the start point to the end point. */
    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
        if (option == null || option.startPoint == null || option.endPoint == null || context == null) {
            throw new IllegalArgumentException("start point, end point and context must not be null");
        }
        String url = "http://api.map.baidu.com/direction?coord_type=bd09ll&mode=driving&output=html"
                + "&origin=latlng:" + option.startPoint.latitude + "," + option.startPoint.longitude + "|name:起点"
                + "&destination=latlng:" + option.endPoint.latitude + "," + option.endPoint.longitude + "|name:终点";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
