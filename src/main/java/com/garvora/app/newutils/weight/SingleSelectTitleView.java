/*
 * Two-option selector: after inflation, setUp takes the first two children as the left and right
 * options, adds centred 15 sp TextViews of equal weight when fewer exist, and selects the left.
 * Clicks go through onClick, which recolours the options through select before calling the
 * listener.
 */
package com.garvora.app.newutils.weight;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvora.app.R;

/**
 * 左右二选一的标题栏。两个选项是布局里写在它里面的前两个子控件（通常是带文字的 TextView），
 * 布局没给就各补一个空的 TextView。开始时左边选中；点一边就选中那边并回调 left / right。
 */
public class SingleSelectTitleView extends LinearLayout implements View.OnClickListener {

    public interface OnViewClickLisListener {
        void left(View view);

        void right(View view);
    }

    private View leftView;
    private View rightView;
    private OnViewClickLisListener listener;

    public SingleSelectTitleView(Context context) {
        this(context, null);
    }

    public SingleSelectTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUp();
    }

    private void setUp() {
        // The guard makes setUp run once, whichever of onFinishInflate or
        // setOnViewClickLisListener reaches it first, so a view built in code gets its options
        // when the listener is set.
        if (leftView != null) {
            return;
        }
        while (getChildCount() < 2) {
            TextView option = new TextView(getContext());
            option.setGravity(Gravity.CENTER);
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            addView(option, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        leftView = getChildAt(0);
        rightView = getChildAt(1);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        select(leftView);
    }

    public void setOnViewClickLisListener(OnViewClickLisListener listener) {
        setUp();
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        select(v);
        if (listener == null) {
            return;
        }
        // Any clicked view other than leftView counts as right; only the two options carry this
        // listener.
        if (v == leftView) {
            listener.left(v);
        } else {
            listener.right(v);
        }
    }

    private void select(View selected) {
        for (View option : new View[]{leftView, rightView}) {
            // setSelected drives any state-based drawables; TextView options also take the
            // tab_select or tab_unselect colour, while other view types only change selected
            // state.
            boolean on = option == selected;
            option.setSelected(on);
            if (option instanceof TextView) {
                ((TextView) option).setTextColor(ContextCompat.getColor(getContext(),
                        on ? R.color.tab_select : R.color.tab_unselect));
            }
        }
    }
}
