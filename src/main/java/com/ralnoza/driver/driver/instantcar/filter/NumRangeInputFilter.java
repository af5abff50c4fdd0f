/*
 * Limits typed input to a non-negative decimal below 500 with at most two digits after a single
 * point. filter builds the text that the edit would produce and checks it against each rule in
 * turn. To reject an edit it returns the slice of dest being replaced, so the field keeps its old
 * text; to accept one it returns source unchanged.
 */
package com.ralnoza.driver.driver.instantcar.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

/**
 * 输入框控制器
 */

public class NumRangeInputFilter implements InputFilter {

    private static final String REGEX = "([0-9]|\\.)*";//取数字和小数点

    private static final int MAX_VALUE = 500;//输入框最大值

    private static final String POINTER = ".";//小数点

    private static final int POINTER_LENGTH = 2;//小数点位数

    private static final String ZERO_ZERO = "00";//2个0


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // Empty source means a deletion, and returning an empty string lets it go through.
            return "";
        } else {
            //拼接验证的数据-dstart:
            String temp = destText.substring(0, dstart) + sourceText.substring(start, end) + destText.substring(dend, dest.length());
            Log.v("temp", "-" + temp);
            // The text is never empty here because source was not, so the pattern only has to
            // reject characters other than digits and the point.
            if (!temp.matches(REGEX)) {
                //非数字或者小数点类型
                Log.d("TAG", "!纯数字加小数点");
                // Putting back the replaced range of dest cancels the edit without changing the
                // field.
                return dest.subSequence(dstart, dend);
            }
            //不正常几种情况
            if (temp.contains(POINTER)) {
                if (temp.startsWith(POINTER)) {
                    //第一位就是小数点
                    Log.d("TAG", "第一位就是小数点");
                    return dest.subSequence(dstart, dend);
                }
                if (temp.indexOf(POINTER) != temp.lastIndexOf(POINTER)) {
                    //不止一个小数点
                    Log.d("TAG", "不止一个小数点");
                    return dest.subSequence(dstart, dend);
                }
            }
            //不能超过最大值
            if (Double.parseDouble(temp) >= MAX_VALUE) {
                // Java parses a trailing point, so "12." becomes 12.0; "499.99" passes and "500"
                // is rejected.
                Log.d("TAG", "超出最大值");
                return dest.subSequence(dstart, dend);
            }
            //正常计算(比如：2.11，1.1,11)
            if (temp.contains(POINTER)) {
                //小数点后只能输入两位
                if (temp.endsWith(POINTER)){
                    //这次是小数点的事件不用处理
                }else if (temp.split("\\" + POINTER)[1].length() > POINTER_LENGTH) {
                    // Reached when more than two digits follow the point: "1.234" splits into "1"
                    // and "234" and is rejected. The endsWith check above matters because "12."
                    // splits into a single element, leaving no index 1.
                    Log.d("TAG", "保证小数点后只能输入两位");
                    return dest.subSequence(dstart, dend);
                }
            } else {
                //首位只能有一个0
                if (temp.startsWith(POINTER) || temp.startsWith(ZERO_ZERO)) {
                    // In text without a point, a leading "00" such as "007" is refused, while "05"
                    // still passes.
                    Log.d("TAG", "首位只能有一个0");
                    return dest.subSequence(dstart, dend);
                }
            }
            //正常情况
            Log.d("TAG", "正常情况");
        }
        // Every check passed, so the new characters are accepted as typed.
        return source;
    }

}
