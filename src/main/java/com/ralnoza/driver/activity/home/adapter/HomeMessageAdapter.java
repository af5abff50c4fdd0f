/*
 * Lists home-screen message cards in a RecyclerView, with an optional header view at adapter
 * position 0. getItemViewType, getItemCount and getRealPosition all shift by one when a header is
 * set, so the data index is the layout position minus one. Each bound holder records its data
 * index. Taps on the card or its cancel control report that index to OnItemClickListener, to open
 * or remove the item.
 */
package com.ralnoza.driver.activity.home.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jryghq.framework.ui.shadowlayout.YGFShadowLayout;
import com.ralnoza.driver.R;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSHomeMessageInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeMessageAdapter extends RecyclerView.Adapter<HomeMessageAdapter.ItemHolder> {
    private OnItemClickListener mListener;

    private View mHeaderView;

    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;  //说明是不带有header和footer的

    /**
     * Reports the header as an insertion at position 0, which moves every existing row down by
     * one.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Starts empty so getItemCount works before setData is called. setData later replaces this
     * reference with the caller's list.
     */
    List<YGSHomeMessageInfo> mYGSHomeMessageInfo = new ArrayList<>();

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder reuses the single supplied header view, so there can be only one
        // header row.
        if (mHeaderView != null && viewType == TYPE_HEADER) {

            return new ItemHolder(mHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The header has no data to bind.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Example: with a header set, a holder at layout position 3 reads data index 2. Without a
        // header it reads index 3.
        int pos = getRealPosition(holder);
        YGSHomeMessageInfo ygsHomeMessageInfo = mYGSHomeMessageInfo.get(pos);
        if (holder instanceof ItemHolder) {
            holder.sl_root.setShadowColor(Color.parseColor("#ffe0e0e0"));
            // Stored so the click listeners created in the holder's constructor report the data
            // index of the row bound now, not the row the holder was created for.
            holder.position = this.getRealPosition(holder);
            holder.title.setText(ygsHomeMessageInfo.getTitle());
            holder.message_content.setText(ygsHomeMessageInfo.getContent());
            holder.tv_data.setText(ygsHomeMessageInfo.getDate());
            // Locked messages hide the cancel control, so they offer no way to be removed from the
            // list.
            holder.iv_cancel.setVisibility(ygsHomeMessageInfo.isLocking() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;

    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the header, so 4 messages plus a header give 5 rows.
        return mHeaderView == null ? mYGSHomeMessageInfo.size() : mYGSHomeMessageInfo.size() + 1;
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public int position = 0;
        YGFShadowLayout sl_root;
        TextView title;
        TextView message_content;
        View iv_cancel;
        TextView tv_data;

        public ItemHolder(View v) {
            super(v);
            // The header view is returned bare, with no child lookups and no click listeners.
            if (v == mHeaderView) {
                return;
            }
            title = (TextView) getView(v, R.id.title);
            tv_data = (TextView) getView(v, R.id.tv_data);
            message_content = (TextView) getView(v, R.id.message_content);
            iv_cancel = getView(v, R.id.iv_cancel);
            sl_root = (YGFShadowLayout) getView(v, R.id.sl_root);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.removeItem(position);
                    }
                }
            });
        }
    }

    public void setData(List<YGSHomeMessageInfo> list) {
        // A null list keeps the current data but still refreshes the view.
        if (list != null) {
            mYGSHomeMessageInfo = list;
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        // Clears the list in place, which also empties any list the caller passed to setData.
        this.mYGSHomeMessageInfo.clear();
        notifyDataSetChanged();
    }

    /**
     * Unchecked cast: the target type at the call site must match the actual view class, or a
     * ClassCastException is thrown at the assignment.
     */
    private <T extends View> T getView(View parentView, int resId) {
        return (T) parentView.findViewById(resId);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void removeItem(int position);
    }

}
