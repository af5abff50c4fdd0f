/*
 * Adds the abstract hideLoading to YGFIBaseView, so implementers provide it next to
 * dismissLoading.
 */
package com.android.jryghq.framework.mvp.view;

/**
 * View contract that can also close its loading indicator by this name.
 */
public interface BaseView extends YGFIBaseView {
    void hideLoading();
}
