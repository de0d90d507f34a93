/*
 * A ListView that asks to be as tall as all of its rows together instead of scrolling inside
 * itself.
 */
package com.garvora.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不自己滚动的 ListView：量出全部行的高度，放在 ScrollView 里整块显示。
 */
public class NoScrollviewListview extends ListView {

    public NoScrollviewListview(Context context) {
        super(context);
    }

    public NoScrollviewListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge bound lets the list report its full content height; the value is
        // shifted right by two because the top two bits of a measure spec hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
