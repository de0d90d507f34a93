/*
 * Keeps a scrollable row of text tabs in step with a ViewPager. setViewPager registers a page
 * listener and builds one tab per adapter page; a tab click moves the pager, and the page callback
 * calls select, which recolours the tabs, scrolls the chosen one towards the centre and asks for a
 * redraw. onDraw then paints the underline beneath the tab at currentPosition. Tabs are built only
 * in notifyDataSetChanged, so it has to run again after the adapter's pages change.
 */
package com.garvora.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvora.app.R;

/**
 * ViewPager 上方的标签栏：每页一个标签（PagerAdapter.getPageTitle），当前页的标签变色并画下划线，
 * 点标签切到那一页。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private int currentPosition = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the row to at least the strip's width so the weighted tabs can share it when
        // they fit.
        setFillViewport(true);
        // View groups skip their own onDraw by default; clearing this flag lets onDraw paint the
        // underline.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.main_color));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Each call adds one more listener to the given pager; listeners from earlier calls stay
        // registered.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        notifyDataSetChanged();
    }

    /** 按 ViewPager 的适配器重建标签。 */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // With no pager or no adapter the strip stays empty.
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int pad = dp(12);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Marks the pager's current page, so the strip is right even when the pager is not on page
        // 0.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.tab_select : R.color.tab_unselect));
        }
        // getChildAt gives null for a position with no tab, in which case the scroll is skipped.
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab in the strip: a tab at left 300 and 100 wide in a 400-wide strip
            // scrolls to 300 - (400 - 100) / 2 = 150.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        // Triggers onDraw so the underline moves to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            int height = getHeight();
            // Draws a 2dp bar along the bottom edge, spanning the tab from its left to its right.
            canvas.drawRect(tab.getLeft(), height - dp(2), tab.getRight(), height, indicatorPaint);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
