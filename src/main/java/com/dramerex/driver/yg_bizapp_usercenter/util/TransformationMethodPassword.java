/*
 * Display-only text transformation: getTransformation wraps the view's text in a new
 * PasswordCharSequence for display while the stored text is left as it is, and focus changes are
 * ignored.
 */
package com.dramerex.driver.yg_bizapp_usercenter.util;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * @apiNote : 密码明文不显示
 */

public class TransformationMethodPassword implements TransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new PasswordCharSequence(source);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                               Rect previouslyFocusedRect) {

    }
}
