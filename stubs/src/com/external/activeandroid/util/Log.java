// Stand-in for the code's com.external copy of ActiveAndroid's Log (not served; see README).
package com.external.activeandroid.util;

public final class Log {
    private Log() {
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }
}
