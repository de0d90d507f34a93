/*
 * Pull-to-refresh list that adds nothing to XListView beyond its two constructors.
 */
package com.braneza.BeeFramework.view;

import android.content.Context;
import android.util.AttributeSet;

import com.external.maxwin.view.XListView;

/**
 * 下拉刷新列表，与 XListView 相同。
 */
public class MyListView extends XListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
