/*
 * Checks whether text is an 11-digit mobile number.
 */
package com.braneza.BeeFramework.Utils;

import java.util.regex.Pattern;

public class Utils {

    /**
     * The pattern is 1, then a digit from 3 to 9, then nine digits: 11 in total, with nothing
     * before or after.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 是否为 11 位手机号 */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }
}
