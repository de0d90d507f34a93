/*
 * Adds no behaviour to LinearLayout; the two constructors let it be created in code or inflated
 * from XML with attributes.
 */
package com.garvora.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 页面出错或没有数据时盖在内容上的区域（base_viewpage_fragment 的 error_layout），内容由布局给出。
 */
public class EmptyLayout extends LinearLayout {

    public EmptyLayout(Context context) {
        super(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
