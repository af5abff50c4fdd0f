/*
 * Feeds a ranking list to a RecyclerView, with an optional header view in adapter slot 0. The view
 * type picks the layout: 0 for the header, 1 for the first three ranked rows when a header exists,
 * and 2 for every other row. createItemHolder inflates the layout for that type, ItemHolder looks
 * up only the child views that layout carries, and bindItemHolder maps an adapter slot back to a
 * list index to fill in the text and the medal drawables. setData and addHeaderView tell the
 * RecyclerView to redraw.
 */
package com.ralnoza.driver.activity.home.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.android.jryghq.framework.ui.shadowlayout.YGFShadowLayout;
import com.ralnoza.driver.R;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSRankInfo;

import java.util.ArrayList;
import java.util.List;

public class YGARankListAdapter extends RecyclerView.Adapter {

    /**
     * setData replaces this by reference, so a caller that keeps its own reference to the list
     * shares the same object with the adapter.
     */
    List<YGSRankInfo> rankList = new ArrayList<>();
    private View headerView;


    @Override
    public int getItemCount() {
        // The header takes one slot ahead of the data, so 10 ranks plus a header give 11 slots.
        return headerView == null ? rankList.size() : rankList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItemHolder((ItemHolder) viewHolder, i);
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        // Slot 0 is announced as inserted, which pushes the existing rows down by one.
        notifyItemInserted(0);
    }

    /**
     * The int is the view type returned by getItemViewType, not a position; type 0 reuses the
     * single header view, and type 1 gets the special layout.
     */
    public ItemHolder createItemHolder(ViewGroup viewGroup, int i) {
        if (headerView != null && i == 0) {
            return new ItemHolder(headerView, i);
        }

        if (i == 1) {
            View rootView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.yga_ranklist_special_item_layout, viewGroup, false);
            return new ItemHolder(rootView, i);
        }
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.yga_ranklist_item_layout, viewGroup, false);
        return new ItemHolder(rootView, i);
    }

    public void bindItemHolder(ItemHolder itemHolder, final int position) {
        // The header slot has no list entry to bind.
        if (getItemViewType(position) == 0) {
            return;
        }

        // The list index comes from the holder's layout position, minus one when there is a
        // header; slot 3 gives index 2, which is shown as rank "3".
        int postion = getDataPosition(itemHolder);
        YGSRankInfo rankInfo = rankList.get(postion);
        if (itemHolder instanceof ItemHolder) {
            ItemHolder holder = itemHolder;
            holder.dataPosition = getDataPosition(holder);
            holder.nameView.setText(rankInfo.getDriver_name());
            holder.valueView.setText(rankInfo.getCount());
            holder.indexView.setText(String.valueOf(postion + 1));

            // Only type-1 holders looked up completeLayout and iconView, so medal styling is
            // limited to them; indices 0, 1 and 2 get gold, silver and copper, so slot 2 gives
            // index 1 and the silver drawables.
            if (getItemViewType(position) == 1) {
                if (postion == 0) {
                    holder.completeLayout.setBackgroundResource(R.drawable.yga_gold_bg);
                    holder.iconView.setImageResource(R.drawable.yga_gold_icon);

                } else if (postion == 1) {
                    holder.completeLayout.setBackgroundResource(R.drawable.yga_silver_bg);
                    holder.iconView.setImageResource(R.drawable.yga_silver_icon);

                } else if (postion == 2) {
                    holder.completeLayout.setBackgroundResource(R.drawable.yga_copper_bg);
                    holder.iconView.setImageResource(R.drawable.yga_copper_icon);

                }

            }
        }


    }


    @Override
    public int getItemViewType(int position) {
        // Without a header every row uses the plain layout, so no medals are drawn.
        if (headerView == null) {
            return 2;
        }
        // With a header, slots 1 to 3 hold the first three list entries.
        if (position == 0) {
            return 0;
        } else if (position == 1 || position == 2 || position == 3) {
            return 1;
        } else {
            return 2;
        }
    }

    public int getDataPosition(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getLayoutPosition();
        // This undoes the one-slot shift from the header.
        return headerView != null ? position - 1 : position;
    }

    public void setData(List<YGSRankInfo> rankList) {
        // A null list keeps the current data but still redraws.
        if (rankList != null) {
            this.rankList = rankList;
        }
        notifyDataSetChanged();
    }


    private <T extends View> T findView(View view, int id) {
        return view.findViewById(id);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public int dataPosition = 0;

        TextView indexView;
        TextView nameView;
        TextView valueView;
        ImageView iconView;

        YGFShadowLayout shadowLayout;
        RelativeLayout completeLayout;

        int viewType = 2;


        public ItemHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            // The header layout has none of the row ids, so the lookups are skipped and every view
            // field stays null.
            if (itemView == headerView) {
                return;
            }

            indexView = (TextView) findView(itemView, R.id.tv_index);
            nameView = (TextView) findView(itemView, R.id.tv_name);
            valueView = (TextView) findView(itemView, R.id.tv_value);

            // Plain rows carry the shadow root, while medal rows carry the background layout and
            // icon, so which fields are non-null depends on viewType.
            if (viewType == 2) {
                shadowLayout = (YGFShadowLayout) findView(itemView, R.id.sl_root);
                shadowLayout.setShadowColor(Color.parseColor("#24e0e0e0"));
            }

            if (viewType == 1) {
                completeLayout = (RelativeLayout) findView(itemView, R.id.ll_order_complete);
                iconView = (ImageView) findView(itemView, R.id.iv_icon);
            }

        }

    }

}
