package com.ralnoza.driver.driver.view.pickview.listener;

/**
 * The interface On item selected listener.
 */
public interface OnItemSelectedListener {

    /**
     * On item selected.
     *
     * @param index the index
     */
    void onItemSelected(int index);
}
