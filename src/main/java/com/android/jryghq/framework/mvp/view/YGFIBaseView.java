/*
 * Operations a presenter may call on its view: an activity check, toasts and a loading indicator.
 */
package com.android.jryghq.framework.mvp.view;

public interface YGFIBaseView {
    boolean isActive();
    void showToast(String msg);
    void showSuccessToast(String msg);
    void showErrorToast(String msg);
    void showLoading();
    void showLoading(String msg);
    void dismissLoading();
}
