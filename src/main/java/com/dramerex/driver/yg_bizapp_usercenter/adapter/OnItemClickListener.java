package com.dramerex.driver.yg_bizapp_usercenter.adapter;

import android.view.View;

/**
 * Callback that receives the clicked view, its data item and its adapter position.
 */
public interface OnItemClickListener<T> {

    void onItemClick(View view, T item, int position);
}
