/*
 * Converts time strings: a date-time text into epoch milliseconds, and a minute count into Chinese
 * hour-and-minute text.
 */
package com.galsatix.jsjklibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒，无法解析时为 0
     */
    public static long incomeTime(String time) {
        try {
            // A new formatter is built on each call with the China locale; text that doesn't fit
            // the pattern is logged with its input before 0 is returned.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            L.e("TimeUtils", "incomeTime():" + time);
            return 0;
        }
    }

    /**
     * 分钟数转“x小时x分钟”，不足一小时为“x分钟”
     */
    public static String changeMinuts2SpecFormat(String minutes) {
        int total = Integer.parseInt(minutes);
        if (total < 60) {
            return total + "分钟";
        }
        // Example: "95" gives 95 / 60 = 1 and 95 % 60 = 35, so the result is "1小时35分钟"; exactly
        // "60" gives "1小时0分钟".
        return total / 60 + "小时" + total % 60 + "分钟";
    }
}
