/*
 * Builds a dialog entirely in code, one NumberPicker wheel per date field, and reports the
 * confirmed choice through a callback. show parses the starting time, pulls it into the range,
 * creates the wheels from it and keeps the day wheel's maximum in step with the chosen year and
 * month. showSpecificTime and setIsLoop only take effect when called before show, since show reads
 * them while building the wheels.
 */
package com.garvora.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择框：年、月、日（showSpecificTime(true) 时再加时、分）几个滚轮，范围是构造时给的
 * startDate..endDate（"yyyy-MM-dd HH:mm"）。点“确定”把选中的时间（超出范围的拉回边界）按
 * "yyyy年MM月dd日 HH:mm"（不选时分时为 "yyyy年MM月dd日"）交给 ResultHandler。
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String RANGE_FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final String title;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private boolean specificTime = false;
    private boolean loop = true;

    /**
     * Created anew on every show call; selected and the month listener read them, so they always
     * refer to the latest dialog's wheels.
     */
    private NumberPicker year, month, day, hour, minute;

    public CustomDatePicker(Context context, String title, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.title = title;
        this.handler = handler;
        // An unreadable start falls back to new Date(0), the epoch, and an unreadable end to the
        // current moment, so a range always exists.
        start.setTime(parse(startDate, new Date(0)));
        end.setTime(parse(endDate, new Date()));
    }

    /** 是否也选时、分。 */
    public void showSpecificTime(boolean show) {
        this.specificTime = show;
    }

    /** 滚轮到头是否接着从另一头滚。 */
    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    /** 打开选择框，停在 initialTime（"yyyy-MM-dd HH:mm..."，读不出来就用现在）。 */
    public void show(String initialTime) {
        // Clamping first keeps the starting year inside the year wheel's bounds; a time before
        // start opens every wheel on start's own fields.
        Calendar now = Calendar.getInstance();
        now.setTime(parse(initialTime, new Date()));
        clamp(now);

        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(16), dp(16), dp(16), dp(8));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        root.addView(titleView);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        year = wheel(wheels, start.get(Calendar.YEAR), end.get(Calendar.YEAR), now.get(Calendar.YEAR));
        month = wheel(wheels, 1, 12, now.get(Calendar.MONTH) + 1);
        // The day wheel's upper bound is the length of the starting month, for example 29 for
        // February of a leap year.
        day = wheel(wheels, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        // The hour and minute wheels are always built but hidden when specificTime is off;
        // selected then uses 0 for both.
        hour = wheel(wheels, 0, 23, now.get(Calendar.HOUR_OF_DAY));
        minute = wheel(wheels, 0, 59, now.get(Calendar.MINUTE));
        hour.setVisibility(specificTime ? View.VISIBLE : View.GONE);
        minute.setVisibility(specificTime ? View.VISIBLE : View.GONE);
        // Shared by the year and month wheels: recomputes the last day of the chosen month from
        // its first day, for example switching from March to February of a non-leap year lowers
        // the maximum from 31 to 28.
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(monthChange);
        month.setOnValueChangedListener(monthChange);
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.handle(selected());
                dialog.dismiss();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);

        dialog.setContentView(root);
        dialog.show();
    }

    /**
     * Example with specificTime off: wheels on some year, month 2 and day 28 give that day at
     * 00:00, formatted without a time; if that lies past end, end's day is returned.
     */
    private String selected() {
        Calendar c = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds left over from the current time, so the pick
        // compares exactly against the minute-precision bounds.
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(),
                specificTime ? hour.getValue() : 0, specificTime ? minute.getValue() : 0);
        clamp(c);
        String pattern = specificTime ? "yyyy年MM月dd日 HH:mm" : "yyyy年MM月dd日";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    private void clamp(Calendar c) {
        if (c.before(start)) {
            c.setTime(start.getTime());
        } else if (c.after(end)) {
            c.setTime(end.getTime());
        }
    }

    /**
     * Builds one wheel with the given bounds and value, applies the current loop setting and gives
     * it equal weight so the visible wheels share the row.
     */
    private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(loop);
        // Keeps the wheel's inner text field from taking focus, so values change by scrolling
        // rather than typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lp.leftMargin = dp(2);
        lp.rightMargin = dp(2);
        parent.addView(picker, lp);
        return picker;
    }

    /**
     * Only the leading part of the text is parsed, so trailing seconds are accepted; any
     * ParseException returns the fallback.
     */
    private static Date parse(String text, Date fallback) {
        try {
            return new SimpleDateFormat(RANGE_FORMAT, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return fallback;
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
