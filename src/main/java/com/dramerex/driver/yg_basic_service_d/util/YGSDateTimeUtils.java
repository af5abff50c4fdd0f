/*
 * Turns server time values into display text for the month-day and weekday-time labels; the values
 * can be second or millisecond timestamps, or dates with or without seconds. Both public methods
 * go through parse, which returns null for anything it cannot read, and each method picks its own
 * fallback. A new formatter is built on every call instead of being shared.
 */
package com.dramerex.driver.yg_basic_service_d.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 用车时间的展示：服务端时间为 "yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm" 或秒级时间戳。
 */
public class YGSDateTimeUtils {
    /**
     * Tried in this order by parse; the first pattern that parses wins.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 如 "05月20日"；无法解析时原样返回
     */
    public static String getDateWithMonthDay(String time) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
    }

    /**
     * 如 "周一 14:30"；无法解析时返回空串
     */
    public static String getWeekWithTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEKS from
        // 周日; for example, Monday = 2 gives index 1, which is 周一.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " "
                + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        // A run of 9 to 13 digits is taken as a timestamp. More than 10 digits means milliseconds
        // and the value is used as is; otherwise it is seconds, so a 10-digit value is multiplied
        // by 1000.
        if (text.matches("\\d{9,13}")) {
            long value = Long.parseLong(text);
            return new Date(text.length() > 10 ? value : value * 1000);
        }
        for (String pattern : PATTERNS) {
            try {
                // A ParseException falls through to the next pattern, and null comes back when no
                // pattern matches.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
