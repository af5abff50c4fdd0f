/*
 * Parses server time text by trying a bare number first and then each pattern in turn, and formats
 * dates back with a pattern; both directions use Locale.CHINA.
 */
package com.android.jryghq.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers for server times such as "2020-03-05 14:30:00".
 */
public class YGFDateUtils {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or a Unix time in seconds or
     * milliseconds; null when the text is none of these.
     */
    public static Date parse(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        String value = text.trim();
        // 9 to 13 digits are read as a Unix time: up to 10 digits count as seconds, so "123456789"
        // becomes 123456789000 ms, and longer values count as milliseconds.
        if (value.matches("\\d{9,13}")) {
            long time = Long.parseLong(value);
            return new Date(value.length() <= 10 ? time * 1000 : time);
        }
        // Longest pattern first: parse reads only a prefix, so trying "yyyy-MM-dd" first would
        // accept a full timestamp and drop its time.
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Non-lenient, so an out-of-range field such as month 13 fails instead of rolling
                // into the next year.
                format.setLenient(false);
                return format.parse(value);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * The date in the pattern, or "" for a null date.
     */
    public static String getDate2Str(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
