/*
 * Lays out three stacked parts built in code: a row of tabs, a 1dp divider and a frame that later
 * holds the content. setDropDownMenu_Hash fills that frame with three layers in fixed order,
 * content at index 0, a mask at 1 and the popup holder at 2, so popups draw over the mask and the
 * mask over the content. Tabs, popups and currentTabPosition share one numbering, which switchMenu
 * and closeMenu rely on when they show or hide a child by position.
 */
package com.garvora.app.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvora.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * 下拉筛选菜单：上面一排标签（headers 的 "name"），下面是内容区。点一个标签在内容区上方展开
 * 对应的弹出视图（popupViews 同序），再点或点遮罩收起。setTabText 改的是当前展开的那个标签。
 */
public class DropDownMenu extends LinearLayout {

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    /**
     * Holds every popup stacked in one place; only the open one is made visible.
     */
    private FrameLayout popupMenuViews;
    private View maskView;
    /** 当前展开的标签，-1 表示都收起。 */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.line_background));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, dp(1)));

        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 建标签和弹出视图。可以重复调用（筛选条件刷新后），每次从头重建。
     */
    public void setDropDownMenu_Hash(List<HashMap<String, String>> headers, List<View> popupViews, View contentView) {
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        // Reset because the tabs were just removed; closeMenu or setTabText would otherwise look
        // up a child at an index that is now empty.
        currentTabPosition = -1;

        // Only pairs with both a header and a popup are built, so 3 headers and 2 popups give 2
        // tabs and the extra header is ignored.
        int count = Math.min(headers.size(), popupViews.size());
        for (int i = 0; i < count; i++) {
            addTab(headers.get(i).get("name"), i);
        }

        // addView throws when a view already has a parent, so detaching first is what lets
        // repeated calls reuse the same content and popup views.
        detach(contentView);
        containerView.addView(contentView, 0);

        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        maskView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The mask covers the content whenever a popup is open, so tapping the dimmed area closes
        // it.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        maskView.setVisibility(GONE);
        containerView.addView(maskView, 1);

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, 2);
        for (int i = 0; i < count; i++) {
            View popup = popupViews.get(i);
            detach(popup);
            // Popups fill the width but keep their own height, so the mask stays visible below a
            // popup shorter than the content area.
            popup.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, i);
        }
    }

    /**
     * Builds one equally weighted tab so all tabs share the row; the captured index makes a click
     * open the matching popup.
     */
    private void addTab(String text, final int index) {
        TextView tab = new TextView(getContext());
        tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(dp(5), dp(12), dp(5), dp(12));
        tab.setTextColor(ContextCompat.getColor(getContext(), R.color.drop_down_unselected));
        tab.setText(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(index);
            }
        });
        tabMenuView.addView(tab);
    }

    /** 改当前展开标签的文字。 */
    public void setTabText(String text) {
        // Has an effect only while a tab is open, because closeMenu resets currentTabPosition to
        // -1; call it before closing.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    /** 收起展开的弹出视图。 */
    public void closeMenu() {
        // Restores the tab colour and hides the popup, its holder and the mask together before
        // marking everything closed; with nothing open it does nothing.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition))
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.drop_down_unselected));
            popupMenuViews.getChildAt(currentTabPosition).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    /**
     * Tapping the open tab closes it; tapping another closes the current one first, so at most one
     * popup shows, e.g. tab 1 open and tab 2 tapped leaves only popup 2 visible.
     */
    private void switchMenu(int index) {
        if (currentTabPosition == index) {
            closeMenu();
            return;
        }
        closeMenu();
        currentTabPosition = index;
        ((TextView) tabMenuView.getChildAt(index))
                .setTextColor(ContextCompat.getColor(getContext(), R.color.drop_down_selected));
        popupMenuViews.getChildAt(index).setVisibility(VISIBLE);
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    /**
     * Takes the view out of its current parent, if it has one, so it can be added somewhere else.
     */
    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
