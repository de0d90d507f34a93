/*
 * Returns a relative time label by delegating to StringUtils.friendly_time.
 */
package com.braneza.BeeFramework.Utils;

public class TimeUtil {

    /** 多久以前，见 StringUtils.friendly_time */
    public static String timeAgo(String time) {
        return StringUtils.friendly_time(time);
    }
}
