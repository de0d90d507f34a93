package com.braneza.BeeFramework.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示一段文字的短时提示，用法同 Toast：new ToastView(ctx, text) 后 setGravity / show。
 */
public class ToastView extends Toast {

    public ToastView(Context context, String text) {
        super(context);
        String message = text == null ? "" : text;
        // 借用 makeText 生成的视图（新系统上为 null，由系统绘制文字），这样 setText 在各版本上都可用
        setView(Toast.makeText(context, message, Toast.LENGTH_SHORT).getView());
        setText(message);
        setDuration(Toast.LENGTH_SHORT);
    }
}
