/*
 * Callback fired when the user commits the fee check dialog.
 */
package com.ralnoza.driver.driver.view.dialog;

/**
 * 行程费用核对页面
 */
public interface ConfirmCallBack {
    void confirmCommit();
}
