/*
 * A LinearLayout that runs a 280-second countdown ticking every 100 ms, tied to whether the view
 * is attached to a window. The timer starts when the view is constructed, is cancelled when the
 * view leaves the window, and starts again on reattach. timerCancelled records the cancel, so only
 * a view that was detached restarts the timer. Each tick splits the remaining time into minute,
 * second and millisecond strings.
 */
package com.braneza.BeeFramework.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class CommodityBuyView extends LinearLayout {
    private MyCountDownTimer countDownTimer;
    private String awardee;
    private LinearLayout ll_result;
    /**
     * Set only by onDetachedFromWindow and cleared on reattach, so the first attach does not
     * restart the timer the constructor already started.
     */
    private boolean timerCancelled;

    public CommodityBuyView(Context context) {
        this(context, null);
    }

    public CommodityBuyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommodityBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        countDownTimer = new MyCountDownTimer(280 * 1000, 100);
        countDownTimer.start();
    }

    public void setAwardee(String str) {
        this.awardee = str;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timerCancelled && countDownTimer != null) {
            timerCancelled = false;
            // CountDownTimer.start counts from the full duration again, so after a detach the
            // countdown restarts at 280 seconds rather than resuming.
            countDownTimer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            timerCancelled = true;
        }
        super.onDetachedFromWindow();
    }

    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    倒计时时间
         * @param countDownInterval 倒计时节点
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            int millisPerSecond = 1000;
            int millisPerMinute = millisPerSecond * 60;
            // Example: with 125340 ms left, minute is 2, second is (125340 - 120000) / 1000 = 5
            // and milliSecond is 340, formatted as "02", "05" and "340".
            long minute = millisUntilFinished / (millisPerMinute);
            long second = (millisUntilFinished - minute * millisPerMinute) / millisPerSecond;
            long milliSecond = millisUntilFinished - minute * millisPerMinute - second * millisPerSecond;
            String strMinute = null;        //分钟数
            if (minute < 10) {
                strMinute = "0" + minute;
            } else {
                strMinute = "" + minute;
            }
            String strSecond = null;        //秒数
            if (second < 10) {
                strSecond = "0" + second;
            } else {
                strSecond = "" + second;
            }
            String strMilliSecond = null;
            if (milliSecond < 10) {
                strMilliSecond = "0" + milliSecond;
            } else {
                strMilliSecond = "" + milliSecond;
            }
            // Values above 100 lose their last digit, so 340 becomes "34" and the field shows
            // hundredths; smaller values keep their padded two-digit form.
            if (milliSecond > 100) {
                strMilliSecond = strMilliSecond.substring(0, strMilliSecond.length() - 1);
            } else {
                strMilliSecond = "" + strMilliSecond;
            }
        }

        @Override
        public void onFinish() {
        }
    }
}
