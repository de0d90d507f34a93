/*
 * Vertical notice ticker built on ViewFlipper: the constructor fixes a 3000 ms flip interval with
 * push-up in and out animations, and setViews swaps in a new set of children.
 */
package com.garvora.app.new_home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.garvora.app.R;

import java.util.List;

/**
 * 竖向滚动的公告栏：setViews 给出几条，每 3 秒向上翻到下一条。
 */
public class UPMarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;

    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_out));
    }

    public void setViews(List<View> views) {
        // Flipping is stopped before the children are replaced, and it is restarted only for two
        // or more views, so one view or none stays still.
        stopFlipping();
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
