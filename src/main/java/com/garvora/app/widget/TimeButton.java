/*
 * Counts a button down to an end moment on the elapsed-realtime clock, refreshing its text once a
 * second through a Runnable posted to a Handler. start and onCreate both set endTime and go
 * through run, which disables the button and restarts the tick; the tick calls stop once time is
 * up. The static savedEndTime carries the end moment from one instance's onDestroy to the next
 * instance's onCreate.
 */
package com.garvora.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮：start() 后倒计时 lenght 毫秒，期间不可点，文字为“N + textAfter”，结束后恢复
 * textBefore。setOpen(false) 时 start() 不起作用。页面在 onDestroy 时把剩余时间记下，
 * 下次 onCreate 接着倒数，所以退出再进来不能马上再发。
 */
public class TimeButton extends Button {

    /** 上一次倒计时结束的时刻（SystemClock.elapsedRealtime），跨页面保存。 */
    private static long savedEndTime = 0;

    /**
     * Countdown length in milliseconds; 60 * 1000 is one minute.
     */
    private long lenght = 60 * 1000;
    private String textAfter = "秒后重新获取";
    private String textBefore = "获取验证码";
    private boolean open = true;
    private long endTime = 0;
    private final Handler handler = new Handler();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // elapsedRealtime keeps running through sleep and ignores clock changes, so the
            // remaining time stays correct.
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                stop();
            } else {
                // Rounds up to whole seconds, so 59001 ms left shows 60 and 1 ms shows 1, and the
                // label never reads 0 while disabled.
                setText((left + 999) / 1000 + textAfter);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        setText(textBefore);
        return this;
    }

    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /** 开始倒计时（须先 setOpen(true)）。 */
    public void start() {
        if (!open) {
            return;
        }
        // Calling start again during a countdown just moves the end later; run clears the pending
        // tick so only one loop runs.
        endTime = SystemClock.elapsedRealtime() + lenght;
        run();
    }

    /** 接着上次页面留下的倒计时。 */
    public void onCreate(Bundle savedInstanceState) {
        // Resumes only while the saved end is still in the future; a past or zero value leaves the
        // button idle.
        if (savedEndTime > SystemClock.elapsedRealtime()) {
            endTime = savedEndTime;
            run();
        }
    }

    /** 停止计时并记下结束时刻。 */
    public void onDestroy() {
        // After a finished countdown endTime is 0, so nothing carries over; this static value is
        // shared by every TimeButton.
        savedEndTime = endTime;
        handler.removeCallbacks(tick);
    }

    private void run() {
        setEnabled(false);
        // Removing the pending tick first keeps a second loop from starting when one is already
        // scheduled.
        handler.removeCallbacks(tick);
        tick.run();
    }

    private void stop() {
        handler.removeCallbacks(tick);
        // Zeroing endTime means a later onDestroy saves nothing to resume.
        endTime = 0;
        setText(textBefore);
        setEnabled(true);
    }
}
