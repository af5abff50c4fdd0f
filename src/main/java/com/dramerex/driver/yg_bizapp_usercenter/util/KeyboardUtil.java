/*
 * Hides the soft keyboard for the given view by delegating to YGUInputUtils.hideInput.
 */
package com.dramerex.driver.yg_bizapp_usercenter.util;

import android.content.Context;
import android.view.View;

/**
 * 软键盘，见 YGUInputUtils。
 */
public class KeyboardUtil {
    public static void hideKeyboard(Context context, View view) {
        YGUInputUtils.hideInput(context, view);
    }
}
