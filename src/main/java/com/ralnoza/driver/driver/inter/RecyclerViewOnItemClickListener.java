/*
 * Item-click callback for list rows, reporting the clicked view and its position.
 */
package com.ralnoza.driver.driver.inter;

import android.view.View;

public interface RecyclerViewOnItemClickListener {
    void onItemClick(View view, int position);
}
