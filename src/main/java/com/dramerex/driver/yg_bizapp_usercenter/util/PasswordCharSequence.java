/*
 * Masks text as asterisks while keeping the source's length, so indexes map one to one onto the
 * real text. Only the length is taken from the source.
 */
package com.dramerex.driver.yg_bizapp_usercenter.util;

/**
 * 密码的显示文字：长度与原文相同，每个字符显示为 "*"。
 */
public class PasswordCharSequence implements CharSequence {
    private final CharSequence source;

    public PasswordCharSequence(CharSequence source) {
        this.source = source;
    }

    @Override
    public int length() {
        return source.length();
    }

    @Override
    public char charAt(int index) {
        return '*';
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // Sub-sequences stay masked; only the range is taken from the source.
        return new PasswordCharSequence(source.subSequence(start, end));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(length());
        for (int i = 0; i < length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
