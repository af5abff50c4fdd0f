package com.dramerex.driver.yg_bizapp_usercenter.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class YGUInputUtils {

    /**
     *隐藏输入法
     */
    public static void hideInput(Context context, View view) {
        // This assumes the context returns an InputMethodManager; a null result would throw on the
        // next line.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // The flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard that was shown
            // with SHOW_FORCED stays up.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }

    /**
     * 显示输入法
     */
    public static void showInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested only while the view is not yet served by the input method, so a
        // call while it already is does nothing.
        if (!imm.isActive(view)) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

}
