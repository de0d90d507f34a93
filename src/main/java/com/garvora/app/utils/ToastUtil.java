/*
 * Shows a message through the framework's ToastView, centred on the screen, in a single static
 * call.
 */
package com.garvora.app.utils;

import android.content.Context;
import android.view.Gravity;

import com.braneza.BeeFramework.view.ToastView;

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        ToastView toast = new ToastView(context, msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
