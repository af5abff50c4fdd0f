/*
 * Contract for adapters that supply sticky section headers: a header id per row position groups
 * rows, and header holders are created and bound separately from the normal rows.
 */
package com.dramerex.driver.yg_bizapp_usercenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
