/*
 * Treats null, blank text and the word null in any letter case, padded or not, as empty.
 */
package com.ralnoza.driver.driver.utils;

/**
 * 字符串工具
 */
public class StringUtils {
    /**
     * null、空串、全空白或字面 "null" 都算空
     */
    public static boolean isEmptyOrisNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
