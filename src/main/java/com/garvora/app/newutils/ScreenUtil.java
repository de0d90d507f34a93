/*
 * Static helpers that read sizes from the context's resources and hide the soft keyboard.
 */
package com.garvora.app.newutils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 屏幕尺寸与软键盘。
 */
public class ScreenUtil {

    /** 屏幕宽度（px）。 */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 状态栏高度（px）。 */
    public static int getHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no status_bar_height dimen, so the height
        // falls back to 0 instead of looking up an invalid id.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest, e.g. 5 dp at density 1.5 is 7.5 + 0.5
        // = 8.0, giving 8 instead of 7.
        return (int) (dp * scale + 0.5f);
    }

    /** 收起 v 所在窗口的软键盘。 */
    public static void hide(View v, Context ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
