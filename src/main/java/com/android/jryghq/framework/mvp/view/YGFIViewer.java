/*
 * Adds the abstract showMessage to YGFIBaseView, so every implementer must define it.
 */
package com.android.jryghq.framework.mvp.view;

/**
 * View contract that can show a plain message from its presenter.
 */
public interface YGFIViewer extends YGFIBaseView {
    void showMessage(String msg);
}
