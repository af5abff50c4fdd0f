/*
 * The same loading dialog, except that the back key cancels it; a touch outside still does
 * nothing, because setCancelable(true) leaves the parent's outside-touch setting off.
 */
package com.ralnoza.driver.driver.view.dialog;

import android.content.Context;

/**
 * 加载中对话框, 返回键可取消
 */
public class CustomDialogCancelAble extends CustomDialog {

    public CustomDialogCancelAble(Context context) {
        super(context);
        setCancelable(true);
    }
}
