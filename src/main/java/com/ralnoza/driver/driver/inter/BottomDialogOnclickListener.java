/*
 * Positive-button callback for a bottom dialog, passing the order, user and phone values and the
 * dialog itself.
 */
package com.ralnoza.driver.driver.inter;

import com.ralnoza.driver.driver.view.bottomdialogapp.BottomDialogView;

public interface BottomDialogOnclickListener {
    void onPositiveClick(String orderid, String userid, String phone, BottomDialogView dialog);
}
