/*
 * Formats route distance and duration as short Chinese strings, using integer arithmetic.
 */
package com.ralnoza.driver.driver.instantcar.amap.util;

/**
 * 路线距离、时间的显示文字
 */
public class AMapUtil {

    /**
     * 850 -> "850米", 1234 -> "1.2公里", 12345 -> "12公里"
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter >= 10000) {
            // Integer division truncates, so 12,999 m shows as 12公里.
            return (lenMeter / 1000) + "公里";
        }
        if (lenMeter >= 1000) {
            // Locale.CHINA fixes '.' as the decimal point; for example, 1,260 m gives 1.26 and
            // shows as 1.3公里.
            return String.format(java.util.Locale.CHINA, "%.1f公里", lenMeter / 1000.0);
        }
        return lenMeter + "米";
    }

    /**
     * 45 -> "1分钟", 3700 -> "1小时2分钟"
     */
    public static String getFriendlyTime(int second) {
        // Rounds up to whole minutes: 61 s gives 2, 0 s gives 0分钟, and 3,600 s gives 60, which
        // shows as 1小时.
        int minutes = (second + 59) / 60;
        if (minutes >= 60) {
            int hours = minutes / 60;
            int rest = minutes % 60;
            return rest == 0 ? hours + "小时" : hours + "小时" + rest + "分钟";
        }
        return minutes + "分钟";
    }
}
