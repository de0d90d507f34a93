/*
 * Provides blank checks and relative time labels for timestamps given as text. friendly_time
 * converts the text through toDate. It then picks a label from the elapsed time and from how many
 * calendar days lie before today's local midnight.
 */
package com.braneza.BeeFramework.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /** null、空串或只有空白时为 true */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }

    /**
     * 友好的时间：刚刚 / x分钟前 / x小时前 / 昨天 / 前天 / x天前 / 日期。
     * 接受 "yyyy-MM-dd HH:mm:ss" 或 Unix 时间戳（秒或毫秒），无法识别时原样返回。
     */
    public static String friendly_time(String sdate) {
        Date time = toDate(sdate);
        if (time == null) {
            // Text that cannot be parsed is returned as given, and null becomes an empty string.
            return sdate == null ? "" : sdate;
        }
        long diff = System.currentTimeMillis() - time.getTime();
        // A time in the future gives a negative diff and so also counts as just now.
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        // today is local midnight. Anything from midnight onward that is over an hour old is shown
        // in hours.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (time.getTime() >= today.getTimeInMillis()) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // Counts whole days back from midnight, plus one. For example, 23:00 yesterday gives 0 + 1
        // = 1, and 10:00 the day before gives 38 h / 24 = 1, plus 1 = 2.
        long days = (today.getTimeInMillis() - time.getTime()) / (24 * 60 * 60 * 1000L) + 1;
        if (days == 1) {
            return "昨天";
        }
        if (days == 2) {
            return "前天";
        }
        if (days <= 10) {
            return days + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }

    static Date toDate(String sdate) {
        if (isEmpty(sdate)) {
            return null;
        }
        String s = sdate.trim();
        // All-digit text of up to 10 digits is read as Unix seconds and scaled to milliseconds;
        // longer digit strings are taken as milliseconds.
        if (s.matches("\\d+")) {
            long t = Long.parseLong(s);
            return new Date(s.length() <= 10 ? t * 1000L : t);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }
}
