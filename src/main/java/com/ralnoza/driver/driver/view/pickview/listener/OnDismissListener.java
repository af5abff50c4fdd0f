package com.ralnoza.driver.driver.view.pickview.listener;

/**
 * The interface On dismiss listener.
 */
public interface OnDismissListener {

    /**
     * On dismiss.
     *
     * @param o the o
     */
    void onDismiss(Object o);
}
