/*
 * Helpers that an adapter calls from its own onAttachedToRecyclerView and onViewAttachedToWindow
 * so that rows of fullSpanType span the whole width. Grid layouts are handled once, by replacing
 * the span lookup; staggered grids are handled per holder, through its layout params. Other layout
 * managers are left alone.
 */
package com.ralnoza.driver.view.sticklist;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * 让指定类型的行（如吸顶头）在网格或瀑布流布局中占满整行
 */
public class FullSpanUtil {

    public static void onAttachedToRecyclerView(RecyclerView recyclerView, final RecyclerView.Adapter adapter, final int fullSpanType) {
        // The layout manager must already be set when this runs; otherwise no lookup is installed.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is kept so other row types keep their sizes.
            final GridLayoutManager.SpanSizeLookup old = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.getItemViewType(position) == fullSpanType) {
                        // Example: with a span count of 3, a head row returns 3 and takes a whole
                        // line, while data rows keep 1.
                        return gridLayoutManager.getSpanCount();
                    }
                    // With no previous lookup, each other row takes one span.
                    return old != null ? old.getSpanSize(position) : 1;
                }
            });
        }
    }

    public static void onViewAttachedToWindow(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter, int fullSpanType) {
        int position = holder.getLayoutPosition();
        // The layout position can be -1 or past the end while the adapter is changing; such
        // holders are skipped rather than queried.
        if (position < 0 || position >= adapter.getItemCount() || adapter.getItemViewType(position) != fullSpanType) {
            return;
        }
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
