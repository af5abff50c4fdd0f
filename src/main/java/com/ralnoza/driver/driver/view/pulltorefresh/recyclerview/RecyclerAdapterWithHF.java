/*
 * Wraps another RecyclerView adapter and passes view creation, binding, item count and view types
 * straight through, so positions match one to one. An observer on the inner adapter re-sends its
 * change notifications from the wrapper, which is the adapter the RecyclerView actually sees. This
 * means callers can keep notifying the inner adapter. When a click listener is set, binding also
 * installs a whole-row click handler.
 */
package com.ralnoza.driver.driver.view.pulltorefresh.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 包装列表适配器, 数据和视图交给被包装的适配器, 并提供整行点击回调
 */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private OnItemClickListener onItemClickListener;

    /**
     * The raw inner adapter is treated as one that works with plain ViewHolders. It only ever
     * binds holders it created itself, since both calls are passed straight to it.
     */
    @SuppressWarnings("unchecked")
    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Without this forwarding, changes notified on the inner adapter would never reach the
        // RecyclerView.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        // 只有设置了监听才接管整行点击, 以免覆盖被包装适配器自己的点击
        if (onItemClickListener == null) return;
        // The handler is installed during binding, so a listener set after rows are already bound
        // only applies to rows as they are bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time instead of being captured at bind, because
                // inserts and removals can shift the row. NO_POSITION, as for a row being removed,
                // is skipped.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(RecyclerAdapterWithHF.this, holder, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position);
    }
}
