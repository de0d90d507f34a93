/*
 * Confirm dialog whose whole layout is built in code. It shows a centered title, a centered
 * message and a row of two equal-width buttons: cancel on the left, confirm on the right.
 */
package com.braneza.BeeFramework.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：标题、内容和 确定 / 取消 两个按钮，调用方给 positive / negative 设置点击事件。
 */
public class MyDialog extends Dialog {

    public TextView positive;
    public TextView negative;

    public MyDialog(Context context, String title, String message) {
        super(context);
        // Must run before setContentView; it removes the system title bar so only the built title
        // shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels for the current screen density.
        int pad = Util.dip2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad, 0, pad);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negative = new Button(context);
        negative.setText("取消");
        positive = new Button(context);
        positive.setText("确定");
        // A width of 0 with weight 1 makes each button take half the row.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(negative, half);
        // Copies the params so that each button has its own LayoutParams object.
        buttons.addView(positive, new LinearLayout.LayoutParams(half));
        root.addView(buttons);

        setContentView(root);
    }
}
