/*
 * Base RecyclerView adapter whose rows come from mData. Each entry's item type becomes the view
 * type. The subclass supplies the layout for that type through getItemLayoutId and fills the row
 * through bindData with the entry's header name and data. A click listener is set on every bind
 * but resolved when the click happens, and only non-header rows reach the listener.
 */
package com.ralnoza.driver.activity.order.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnoza.driver.view.callback.YGAOnItemClickListener;
import com.ralnoza.driver.view.holder.YGAStickBaseViewHolder;
import com.ralnoza.driver.view.holder.YGAStickyHeadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 带吸顶分组头的列表适配器基类：行类型取自 YGAStickyHeadEntity，子类给出每种类型的布局并绑定数据；
 * 点击数据行回调 YGAOnItemClickListener，分组头不响应点击
 */
public abstract class YGARecyclerViewAdapter<T> extends RecyclerView.Adapter<YGAStickBaseViewHolder> {

    /**
     * Live row list that getData returns. Whoever changes it must then call the notify methods so
     * RecyclerView sees the new counts and types.
     */
    protected List<YGAStickyHeadEntity<T>> mData = new ArrayList<>();

    private YGAOnItemClickListener<T> mItemClickListener;

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(YGAStickBaseViewHolder holder, int position, int itemViewType, String header, T item);

    public List<YGAStickyHeadEntity<T>> getData() {
        return mData;
    }

    public void setItemClickListener(YGAOnItemClickListener<T> itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public YGAStickBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the layout params from the XML apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return new YGAStickBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final YGAStickBaseViewHolder holder, int position) {
        YGAStickyHeadEntity<T> entity = mData.get(position);
        bindData(holder, position, holder.getItemViewType(), entity.getStickyHeadName(), entity.getData());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, because
                // rows may have moved or been removed since. NO_POSITION and out-of-range values
                // are ignored.
                int pos = holder.getAdapterPosition();
                if (mItemClickListener == null || pos == RecyclerView.NO_POSITION || pos >= mData.size()) {
                    return;
                }
                YGAStickyHeadEntity<T> clicked = mData.get(pos);
                // Sticky header rows swallow the click, so the listener never sees them.
                if (clicked.getItemType() != YGAStickyHeadEntity.TYPE_STICKY_HEAD) {
                    mItemClickListener.onItemClick(v, clicked.getData(), pos);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
