// Stand-in for the MicroAndroid date helper D.
package com.micro.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class D {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** Weekday name of the date ("星期一"...), or "" when the date does not parse. */
    public static String getWeekNumber(String date, String pattern) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(pattern).parse(date));
            return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }

    /** "1" when date1 is after date2, "-1" when before, "0" when equal, "" when either does not parse. */
    public static String CompareToDate(SimpleDateFormat format, String date1, String date2) {
        try {
            return String.valueOf(Integer.signum(format.parse(date1).compareTo(format.parse(date2))));
        } catch (Exception e) {
            return "";
        }
    }
}
