/*
 * Five-star rating view drawn in onDraw: each star path from buildStar is painted in the empty
 * colour, then in the fill colour clipped to the share of that star the score covers. onMeasure
 * asks for five 20 dp stars with 4 dp gaps plus padding. After setClickable(true), each down, move
 * or up maps x to a score rounded up to the step size and reports changes.
 */
package com.garvora.app.newutils.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.garvora.app.R;

/**
 * 五星评分。setStar 设分数（0–5），可点时（setClickable(true)）按手指位置打分，
 * 步长为整星或半星（setStepSize），分数变了回调 OnRatingChangeListener。
 */
public class RatingBar extends View {

    public enum StepSize {
        Half(0.5f), Full(1f);

        final float step;

        StepSize(float step) {
            this.step = step;
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final int starSize;
    private final int starPadding;
    private float star = 0;
    private StepSize stepSize = StepSize.Full;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starSize = dp(20);
        starPadding = dp(4);
        emptyPaint.setColor(ContextCompat.getColor(context, R.color.line_background));
        fillPaint.setColor(ContextCompat.getColor(context, R.color.main_color));
        setClickable(false);
    }

    public void setStar(float star) {
        // Clamped to 0–5 without snapping, so 3.7 is kept and drawn as 3 full stars plus 70% of
        // the fourth.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no padding at density 1 this asks for 5 * 20 + 4 * 4 = 116 px by 20 px; resolveSize
        // lets the parent's spec override it.
        int w = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starPadding;
        int h = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // raw counts star-plus-gap cells and ceil rounds up, so touching inside a cell selects
            // it: at density 1, x = 30 gives raw 1.25, which becomes 2 with Full steps and 1.5
            // with Half steps.
            float raw = x / (starSize + starPadding);
            float step = stepSize.step;
            float value = (float) Math.ceil(raw / step) * step;
            // The lower bound is one step, so a touch left of the first star still gives 0.5 or 1,
            // never 0; dragging past the end caps at 5.
            value = Math.max(step, Math.min(STAR_COUNT, value));
            // The listener fires only on an actual change, so dragging within one cell reports
            // once.
            if (value != star) {
                setStar(value);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(value);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                // performClick on up keeps click listeners and accessibility clicks working with
                // this custom touch handling.
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            buildStar(left, top);
            canvas.drawPath(starPath, emptyPaint);
            // With star = 2.5, stars 0 and 1 get 1, star 2 gets 0.5 (its left half), and stars 3
            // and 4 get 0.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    /** 左上角在 (left, top)、边长 starSize 的五角星。 */
    private void buildStar(float left, float top) {
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        // The inner radius is 40% of the outer; the ten points alternate between the two every 36
        // degrees, starting straight up at -90 degrees.
        float inner = outer * 0.4f;
        starPath.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = (k % 2 == 0) ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
