// Stand-in for the MicroAndroid MD5 helper M.
package com.micro.utils;

import java.security.MessageDigest;

public class M {
    /** Lower-case hex MD5 of the UTF-8 bytes of the text. */
    public static String getMd5Value(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
