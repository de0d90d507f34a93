/*
 * Reserves a gap one line thick to the right of and below each grid cell, and paints those gaps in
 * the line colour. getItemOffsets and onDraw use the same last-column test, so the painted lines
 * land in the reserved space. spanCount must be positive and must match the layout's column count.
 */
package com.garvora.app.exchange;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvora.app.R;

/**
 * 网格分隔线：每格右边（最后一列除外）和下边留一条细线。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int size;
    private final Paint paint = new Paint();

    public DividerGridItemDecoration(Context context, int spanCount) {
        this.spanCount = spanCount;
        // Uses one pixel per density unit, truncated and never below 1: a density of 2.75 gives 2,
        // and 0.75 gives 1.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.line_background));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With spanCount 3, position 2 gives 3 % 3 == 0 and no right gap; position 4 gives 5 % 3
        // == 2 and a gap.
        outRect.set(0, 0, (position + 1) % spanCount == 0 ? 0 : size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom line runs size pixels past the right edge to fill the corner where it
            // meets the right-hand line.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size, paint);
            if ((parent.getChildAdapterPosition(child) + 1) % spanCount != 0) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
