/*
 * Holder for the views of one filter tab; callers fill and read the public fields directly.
 */
package com.garvora.app.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 一个筛选标签：可点的容器、标题和选中时显示的小三角。
 */
public class TabCellHolder {
    public TextView titleTextView;
    public View triangleImageView;
    public RelativeLayout tabRelative;
}
