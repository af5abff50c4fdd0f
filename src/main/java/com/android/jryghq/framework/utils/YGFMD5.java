/*
 * Hashes UTF-8 text with MD5 and writes the 16 digest bytes as 32 hex digits, lower case from
 * getMd5Value and upper case from MD5.
 */
package com.android.jryghq.framework.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of UTF-8 text as 32 hex digits.
 */
public class YGFMD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Lower-case hex digest.
     */
    public static String getMd5Value(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // Each byte gives two digits, high nibble first; masking with 0xF undoes Java's signed
            // bytes. For example, 0xAB (-85) >> 4 is -6, and & 0xF turns it into 10, giving 'a';
            // then 0xB gives 'b'.
            out[i * 2] = HEX[(digest[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[digest[i] & 0xF];
        }
        return new String(out);
    }

    /**
     * Upper-case hex digest; "" for null text.
     */
    public static String MD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            return getMd5Value(text).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform ships MD5.
            throw new IllegalStateException(e);
        }
    }
}
