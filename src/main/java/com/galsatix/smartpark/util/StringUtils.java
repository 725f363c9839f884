/*
 * String helpers for emptiness checks and money conversion.
 */
package com.galsatix.smartpark.util;

import java.math.BigDecimal;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 分转元，如 "1250" 为 "12.50"
     */
    public static String convertPennyToYuan(String penny) {
        // BigDecimal keeps the exact digits and toPlainString avoids exponent form, e.g. "5"
        // becomes "0.05".
        return new BigDecimal(penny).movePointLeft(2).toPlainString();
    }
}
