/*
 * Each method wraps the string in a new SpannableString and applies a colour, a size, bold, or
 * colour plus size to the characters from number1 up to but not including number2.
 * EXCLUSIVE_EXCLUSIVE means text inserted later at either edge of the range does not take the
 * style.
 */
package com.android.jryghq.framework.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class YGFSpannableStringUtils {

    public static SpannableString setFontColor(String str, int number1, int number2, int color) {
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // The end index is exclusive: for "Total 30", number1 6 and number2 8 colour only "30".
        // Indices outside the string make setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(foregroundColorSpan, number1, number2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString setFontSize(String str, int number1, int number2, int size) {
        SpannableString spannableString = new SpannableString(str);
        // The true flag reads size as density-independent pixels, so 16 renders at 16dp on any
        // screen.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, true);
        spannableString.setSpan(absoluteSizeSpan, number1, number2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString setTheFontIsBold(String str, int number1, int number2) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), number1, number2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString setFontColorAndSize(String str, int number1, int number2, int color, int size) {
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, number1, number2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, true);
        // Both spans cover the same range, so those characters get the colour and the size
        // together.
        spannableString.setSpan(absoluteSizeSpan, number1, number2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
