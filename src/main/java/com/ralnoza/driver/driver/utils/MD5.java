/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 uppercase hex characters.
 */
package com.ralnoza.driver.driver.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要, 返回大写十六进制(调用方自行转小写)
 */
public class MD5 {
    public static String MD5(String text) {
        try {
            // A null text throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF stops sign extension, so the byte -1 prints as FF instead of a negative
                // value.
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Neither exception occurs on a standard Java runtime, which must provide MD5 and
            // UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
