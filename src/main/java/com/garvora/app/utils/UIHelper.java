/*
 * Holds a single static helper that writes display settings into the WebSettings of the given
 * WebView; it keeps no state of its own.
 */
package com.garvora.app.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class UIHelper {

    /** 详情页 WebView 的通用设置：启用 JS、适配屏幕宽度、可缩放但不显示缩放按钮。 */
    public static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The default encoding is used when a page does not declare one of its own.
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }
}
