package com.braneza.BeeFramework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.garvora.app.R;

import java.util.ArrayList;
import java.util.List;

public class HorizontalStepView extends View {
    private final static String TAG = HorizontalStepView.class.getSimpleName();
    private static final int DEFAULT_WIDTH = 300;
    private static final int DEFAULT_HEIGHT = 50;

    private float mUpTextSize;
    private float mDownTextSize;
    private Paint mTextPaint;
    private Paint mPointPaint;
    private int mUpFinishedColor;
    private int mUpTodoColor;
    private int mDownFinishedColor;
    private int mDownTodoColor;
    private int mBigPointRadius;
    private int mBigPointOuterRadius;
    private int mBigPointFinishedColor;
    private int mBigPointTodoColor;
    private int mBigPointOuterColor;
    private int mLineStrokeWidth;
    private int mLineFinishedColor;
    private int mLineTodoColor;
    private int mPointColor;
    private int mTextColor;
    private int mLineColor;
    private int mPointCount;
    private Paint mLinePaint;
    private List<String> mUpDatas;
    private int mCurrentPoint;
    private int mWidth;
    private int mStart;
    private int mEnd;
    private int mHorizontalValue;
    /**
     * Distance between neighbouring circle centres; circle i sits at mStart + mBigPointRadius + i
     * times this value.
     */
    private int mTwoPointLengthValue;
    private int mHeight;
    private List<String> mDownDatas;
    private int mText;

    private int mUpTextPadding;
    private int mDownTextPadding;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttribute(context, attrs);
        init();
    }

    private void getAttribute(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalStepView);

        mUpTextSize = typedArray.getDimension(R.styleable.HorizontalStepView_upTextSize,
                Util.dip2px(getContext(), 13.7f));
        mUpFinishedColor = typedArray.getColor(R.styleable.HorizontalStepView_upFinishedColor,
                Color.parseColor("#ea5541"));
        mUpTodoColor = typedArray.getColor(R.styleable.HorizontalStepView_upTodoColor,
                Color.parseColor("#eeeeee"));
        mUpTextPadding = (int) typedArray.getDimension(R.styleable.HorizontalStepView_down_down_text_padding,
                Util.dip2px(getContext(), 10));

        // Down text size falls back to the up text size, so one attribute sizes both rows unless
        // downTextSize is set.
        mDownTextSize = typedArray.getDimension(R.styleable.HorizontalStepView_downTextSize, mUpTextSize);
        mDownFinishedColor = typedArray.getColor(R.styleable.HorizontalStepView_downFinishedColor,
                Color.parseColor("#1c1d21"));
        mDownTodoColor = typedArray.getColor(R.styleable.HorizontalStepView_downTodoColor,
                Color.parseColor("#eeeeee"));
        mDownTextPadding = (int) typedArray.getDimension(R.styleable.HorizontalStepView_down_down_text_padding,
                Util.dip2px(getContext(), 45));

        // Without attributes, both radii scale with the screen width. If Util.getScreenWidthPixels
        // returns 1080, the inner radius is (int) 78.8 = 78 and the outer is (int) 81.8 = 81,
        // leaving a 3-pixel colored ring around each white circle.
        mBigPointRadius = (int) typedArray.getDimension(R.styleable.HorizontalStepView_bigPointRadius,
                Util.getScreenWidthPixels(getContext()) / 13.7f);
        mBigPointOuterRadius = (int) typedArray.getDimension(R.styleable.HorizontalStepView_bigPointOuterRadius,
                Util.getScreenWidthPixels(getContext()) / 13.2f);

        // Circle colors, and the line colors below, default to the up text colors, so setting
        // upFinishedColor and upTodoColor recolors the whole view.
        mBigPointFinishedColor = typedArray.getColor(R.styleable.HorizontalStepView_bigPointFinishedColor,
                mUpFinishedColor);
        mBigPointTodoColor = typedArray.getColor(R.styleable.HorizontalStepView_bigPointTodoColor,
                mUpTodoColor);
        mBigPointOuterColor = typedArray.getColor(R.styleable.HorizontalStepView_bigPointOuterColor,
                Color.parseColor("#ea5541"));

        mLineStrokeWidth = (int) typedArray.getDimension(R.styleable.HorizontalStepView_lineStrokeWidth, 8);
        mLineFinishedColor = typedArray.getColor(R.styleable.HorizontalStepView_lineFinishedColor,
                mUpFinishedColor);
        mLineTodoColor = typedArray.getColor(R.styleable.HorizontalStepView_lineTodoColor, mUpTodoColor);

        // Defaults to two points; setUpDatas later replaces it with the label count.
        mPointCount = typedArray.getInteger(R.styleable.HorizontalStepView_pointCount, 2);


        typedArray.recycle();
    }


    /**
     * Creates the three paints and empty label lists. The draw methods set each paint's color, and
     * the text paint's size, before every use, so the values set here are overwritten.
     */
    private void init() {
        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setColor(Color.BLACK);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(mLineStrokeWidth);
        mLinePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mUpTextSize);
        mTextPaint.setColor(Color.RED);

        mUpDatas = new ArrayList<String>();
        mDownDatas = new ArrayList<String>();

        // Starts with one finished step, so until setCurrentProgress is called the first circle,
        // its line segment and its labels use the finished colors.
        mCurrentPoint = 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);//取出宽度的确切数值
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);//取出宽度的测量模式

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);//取出高度的确切数值
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);//取出高度的测量模式

        int realWidth;
        int realHeight;

        if (widthSpecMode == MeasureSpec.EXACTLY) //确定模式，Layout里面的设置的就是match_parent,或者是具体大小
        {
            realWidth = widthSpecSize;
        } else//wrap_content 和 未指定 这两个模式，我们都按我们自己的来
        {
            realWidth = Util.dip2px(getContext(), DEFAULT_WIDTH);
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            realHeight = heightSpecSize;
        } else {
            realHeight = Util.dip2px(getContext(), DEFAULT_HEIGHT * 2);
        }

        //保存测量宽度和测量高度
        setMeasuredDimension(realWidth, realHeight);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = right - left;
        mHeight = bottom - top;

        // Margins come from the screen width, not the view width: on a 1080-pixel screen each side
        // loses 54 pixels even when the view is narrower.
        mStart = Util.getScreenWidthPixels(getContext()) / 20;
        mEnd = mWidth - Util.getScreenWidthPixels(getContext()) / 20;

        // All circles, lines and text baselines are placed relative to this vertical centre.
        mHorizontalValue = mHeight / 2;

        // Distance between circle centres. With width 1080, margins of 54, radius 78 and 3 points:
        // (1080 - 108 - 156) / 2 = 408. With a single point the divisor stays 1, and onDraw draws
        // nothing.
        mTwoPointLengthValue = (mEnd - mStart - mBigPointRadius * 2) / Math.max(mPointCount - 1, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPointCount < 2) return;

        // Order matters: lines go under the circles, the white inner circles cover the centre of
        // the colored outer ones to leave a ring, and numbers and labels come last so they stay
        // visible.
        drawLines(canvas);

        drawBigBackgroundPoints(canvas);

        drawBigPoints(canvas);

        drawCenterText(canvas);

        drawUpTexts(canvas);

        drawDownText(canvas);

    }

    private void drawDownText(Canvas canvas) {
        // The row is skipped unless there is a label for every point; a single empty label only
        // leaves its own slot blank.
        if (mDownDatas.isEmpty() || mDownDatas.size() < mPointCount) return;

        mTextPaint.setTextSize(mDownTextSize);

        for (int i = 0; i < mPointCount; i++) {
            if (i < mCurrentPoint) {
                mTextColor = mDownFinishedColor;
            } else {
                mTextColor = mDownTodoColor;
            }
            mTextPaint.setColor(mTextColor);
            String text = mDownDatas.get(i);
            if (!TextUtils.isEmpty(text)) {
                // Subtracting half the measured width centres the text horizontally on its circle.
                float dx = mTextPaint.measureText(text);
                canvas.drawText(text,
                        mStart + mBigPointRadius + mTwoPointLengthValue * i - dx / 2,
                        mHorizontalValue + mDownTextPadding,
                        mTextPaint);
            }
        }
    }

    private void drawUpTexts(Canvas canvas) {
        // Same rules as the down row, but drawn mUpTextPadding above the centre line with the up
        // size and colors.
        if (mUpDatas.isEmpty() || mUpDatas.size() < mPointCount) return;

        mTextPaint.setTextSize(mUpTextSize);

        for (int i = 0; i < mPointCount; i++) {
            if (i < mCurrentPoint) {
                mTextColor = mUpFinishedColor;
            } else {
                mTextColor = mUpTodoColor;
            }
            mTextPaint.setColor(mTextColor);
            String text = mUpDatas.get(i);
            if (!TextUtils.isEmpty(text)) {
                float dx = mTextPaint.measureText(text);
                canvas.drawText(text,
                        mStart + mBigPointRadius + mTwoPointLengthValue * i - dx / 2,
                        mHorizontalValue - mUpTextPadding,
                        mTextPaint);
            }
        }
    }


    private void drawLines(Canvas canvas) {
        for (int i = 0; i < mPointCount; i++) {
            if (i < mCurrentPoint) {
                mLineColor = mLineFinishedColor;
            } else {
                mLineColor = mLineTodoColor;
            }
            mLinePaint.setColor(mLineColor);

            // Each point owns a segment one spacing long, centred on it and clamped to the first
            // and last centres. With centres 132, 540 and 948 (spacing 408), point 0 gets
            // -72..336, clamped to 132..336. Point 1 gets 336..744, and point 2 gets 744..1152,
            // clamped to 948, so the color changes midway between circles.
            int lineStart = mStart + mBigPointRadius + mTwoPointLengthValue * i - mTwoPointLengthValue / 2;
            int lineEnd = lineStart + mTwoPointLengthValue;
            if (lineStart < mStart + mBigPointRadius) {
                lineStart = mStart + mBigPointRadius;
            }
            if (lineEnd > mEnd - mBigPointRadius) {
                lineEnd = mEnd - mBigPointRadius;
            }
            canvas.drawLine(
                    lineStart,
                    mHorizontalValue,
                    lineEnd,
                    mHorizontalValue,
                    mLinePaint);
        }
    }

    private void drawBigPoints(Canvas canvas) {
        for (int i = 0; i < mPointCount; i++) {
            //内圈
            mPointPaint.setColor(Color.parseColor("#ffffff"));
            // Fills every inner circle white regardless of progress; the progress color shows only
            // in the ring and the number.
            canvas.drawCircle(
                    mStart + mBigPointRadius + +mTwoPointLengthValue * i,
                    mHorizontalValue,
                    mBigPointRadius,
                    mPointPaint
            );
        }
    }

    private void drawCenterText(Canvas canvas) {
        for (int i = 0; i < mPointCount; i++) {
            if (i < mCurrentPoint) {
                mPointColor = mBigPointFinishedColor;
            } else {
                mPointColor = mBigPointTodoColor;
            }
            mTextPaint.setColor(mPointColor);
            // Sets the size on the shared text paint; drawUpTexts and drawDownText set their own
            // size afterwards, so this one does not carry into the labels.
            mTextPaint.setTextSize(Util.dip2px(getContext(), 15));


            // Steps are numbered from 1; the fixed 4.5 and 5.5 offsets through Util.dip2px shift
            // the number left and down to sit near the circle centre.
            canvas.drawText("" + (i + 1),
                    mStart + mBigPointRadius + mTwoPointLengthValue * i
                            - Util.dip2px(getContext(), 4.5f),
                    mHorizontalValue + Util.dip2px(getContext(), 5.5f),
                    mTextPaint);
        }
    }

    private void drawBigBackgroundPoints(Canvas canvas) {
        mPointPaint.setColor(mBigPointOuterColor);

        for (int i = 0; i < mPointCount; i++) {
            if (i < mCurrentPoint) {
                mPointColor = mBigPointFinishedColor;
            } else {
                mPointColor = mBigPointTodoColor;
            }
            mPointPaint.setColor(mPointColor);
            canvas.drawCircle(
                    mStart + mBigPointRadius + +mTwoPointLengthValue * i,
                    mHorizontalValue,
                    mBigPointOuterRadius,
                    mPointPaint
            );
        }
    }

    /**
     * Stores the caller's list itself, not a copy; a null list throws a NullPointerException at
     * size().
     */
    public void setUpDatas(List<String> upDatas) {
        mUpDatas = upDatas;
        // The point count follows the up list.
        mPointCount = upDatas.size();
        checkDatas();
        invalidate();
    }

    public void setCurrentProgress(int currentProgress) {
        this.mCurrentPoint = currentProgress;
        if (mCurrentPoint > mPointCount || mCurrentPoint < 0) {
            mCurrentPoint = 0;
        }
        invalidate();
    }

    public void setDownDatas(List<String> downDatas) {
        this.mDownDatas = downDatas;
        // This can only lower the count: with four up labels and three down labels the view shows
        // three points. Calling setUpDatas afterwards raises the count back to the up list size,
        // so the call order matters.
        mPointCount = Math.min(mPointCount, downDatas.size());
        checkDatas();
        invalidate();
    }

    private void checkDatas() {

        // Same formula as onLayout. Before the first layout mStart and mEnd are still 0, so this
        // value is provisional until onLayout recomputes it from the real width.
        int spacing = (mEnd - mStart - mBigPointRadius * 2) / Math.max(mPointCount - 1, 1);
        if (spacing != mTwoPointLengthValue) {
            mTwoPointLengthValue = spacing;
        }
    }
}
