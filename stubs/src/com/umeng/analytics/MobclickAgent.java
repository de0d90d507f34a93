// Stand-in for Umeng analytics' MobclickAgent: no-ops, no analytics service here (see README).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void onError(Context context) {
    }

    public static void onResume(Context context, String appKey, String channelId) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
