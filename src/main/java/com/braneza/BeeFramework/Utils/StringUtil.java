/*
 * Helpers for checking and formatting money strings.
 */
package com.braneza.BeeFramework.Utils;

import java.math.BigDecimal;

public class StringUtil {

    /** 是否为数字（整数或最多两位小数的金额） */
    public static boolean isNumer(String str) {
        // Accepts digits with an optional point followed by one or two digits; "3." and "3.456"
        // both fail.
        return str != null && str.matches("\\d+(\\.\\d{1,2})?");
    }

    /** 金额统一为两位小数，不是数字时原样返回 */
    public static String getPrice(String price) {
        if (!isNumer(price)) {
            return price;
        }
        // Scale 2 only pads the value here: "3.5" becomes "3.50" and "3" becomes "3.00".
        return new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static int toInt(String str, int defValue) {
        try {
            // Null or non-integer text returns defValue. " 42 " parses to 42, but "4.2" does not.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
