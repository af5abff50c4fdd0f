/*
 * Turns a hex string into bytes, two characters per byte, high nibble first.
 */
package com.ralnoza.driver.driver.encryptsm4bangbanganquan;

/**
 * 十六进制转换
 */
public class Common {
    /**
     * "0f1e" -> {0x0f, 0x1e}; 长度为奇数或含非十六进制字符时抛 IllegalArgumentException
     */
    public static byte[] hex2byte(String hex) {
        // Null is rejected with the same length message.
        if (hex == null || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("hex length must be even");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit accepts upper and lower case and returns -1 for any other character,
            // which the next check turns into an exception.
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) throw new IllegalArgumentException("not a hex string: " + hex);
            // For example, 'f' and '1' give 15<<4 | 1 = 0xF1, which is stored as the byte -15.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
