// Stand-in for the MicroAndroid string helper Q (emptiness, letter/Chinese classification, phone formatting).
package com.micro.utils;

public class Q {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** "ZIMU" for a single Latin letter, "HANZI" for a single Chinese character, otherwise the text itself. */
    public static String isText(String s) {
        if (s != null && s.length() == 1) {
            if (isAllText(s)) return "ZIMU";
            if (isAllChinese(s)) return "HANZI";
        }
        return s;
    }

    /** True when the text is non-empty and made only of Latin letters. */
    public static boolean isAllText(String s) {
        return s != null && s.matches("[A-Za-z]+");
    }

    /** True when the text is non-empty and made only of CJK ideographs. */
    public static boolean isAllChinese(String s) {
        return s != null && s.matches("[\\u4e00-\\u9fa5]+");
    }

    /** 13812345678 -> 138****5678; shorter text is returned as is. */
    public static String hiddenMobile(String m) {
        if (m == null || m.length() < 7) return m;
        return m.substring(0, 3) + "****" + m.substring(m.length() - 4);
    }

    /** 13812345678 -> 138 1234 5678 (groups of 3-4-4). */
    public static String SeparateMobile(String m) {
        if (m == null) return null;
        m = m.replace(" ", "");
        if (m.length() <= 3) return m;
        if (m.length() <= 7) return m.substring(0, 3) + " " + m.substring(3);
        return m.substring(0, 3) + " " + m.substring(3, 7) + " " + m.substring(7);
    }
}
