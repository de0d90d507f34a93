/*
 * Debounces clicks with one static timestamp shared by every caller, so any call within 1000 ms of
 * the last accepted one returns false.
 */
package com.garvora.app.newutils;

/**
 * 防重复点击。
 */
public class Utils {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = 0;

    /**
     * 距上次有效点击满 1 秒时返回 true（这次点击有效），否则 false。
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
