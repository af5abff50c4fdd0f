/*
 * Receives sticky-list changes: an int on scroll, or a hide notice.
 */
package com.ralnoza.driver.view.sticklist;

public interface OnStickyChangeListener {
    void onScrollable(int i);

    void onInVisible();
}
