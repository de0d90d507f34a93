// Stand-in for zhy autolayout's AutoUtils (not served; see README).
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    /**
     * The library rescales a view against a design size declared in the manifest; the app declares
     * none here, so sizes stay as laid out.
     */
    public static void auto(View view) {
    }
}
