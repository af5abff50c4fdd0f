/*
 * Callback for a YGFSelectDialog button click; it runs after the dialog has been dismissed and
 * receives that dialog.
 */
package com.android.jryghq.framework.ui.selectdialog.interfaces;

import com.android.jryghq.framework.ui.selectdialog.YGFSelectDialog;

/**
 * Click on one of the buttons of a YGFSelectDialog.
 */
public interface YGFOnDialogClickListener {
    void onDialogButtonClicked(YGFSelectDialog dialog);
}
