/*
 * Shows order-pool entries in a RecyclerView, optionally preceded by a single header view at
 * position 0. When a header is set, every data index shifts by one: getItemViewType, getItemCount
 * and getRealPosition all apply that offset. onBindViewHolder fills a holder's text views from the
 * entity at the corrected index and records that index in the holder. A tap on an item's order
 * view reports the recorded index to the listener set through setOnItemClickListener. setData
 * keeps the caller's list by reference, so later changes to that list appear after any notify
 * call.
 */
package com.ralnoza.driver.activity.order.pool;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderPoolEntity;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderPoolRishOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单适配器
 */

public class YGAOrderPoolAdapter extends RecyclerView.Adapter<YGAOrderPoolAdapter.ItemHolder>{
    /**
     * Called from each item's order view with the holder's recorded data index; while null, taps
     * do nothing.
     */
    private OnItemClickListener mListener;
    private Activity mActivity;
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;
    /**
     * Optional header; when non-null it takes adapter position 0 and every data row moves down by
     * one.
     */
    private View mHeaderView;

    /**
     * Reports a new row at position 0 because getItemCount adds one for the header from now on.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Backing list, replaced by reference in setData and emptied in clearAll; indices here are
     * data indices, not adapter positions.
     */
    List<YGSOrderPoolEntity> mYGSHomeMessageInfo;

    public YGAOrderPoolAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        mYGSHomeMessageInfo = new ArrayList<>();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A header holder is returned only when a header exists; every other row inflates the
        // order item layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ItemHolder(mHeaderView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_pool_item_layout, parent, false);
        return new ItemHolder(layout);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The header row has no entity behind it, so there is nothing to bind.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Converts the adapter position to a list index, e.g. with a header, layout position 3
        // reads entry 2.
        final int pos = getRealPosition(holder);
        YGSOrderPoolEntity model = mYGSHomeMessageInfo.get(pos);
        if (holder instanceof ItemHolder) {
            holder.position = getRealPosition(holder);
            holder.tv_date.setText(model.getOrder().getUseTimeDate());
            holder.tv_distance.setText(model.getOrder().getMileage());
            holder.tv_week.setText(model.getOrder().getUseTimeFormat());
            holder.tv_start_address.setText(model.getOrder().getStartAddress());
            holder.tv_end_address.setText(model.getOrder().getEndAddress());
            holder.order_type.setText(model.getOrder().getOrderTypeName());
            holder.tv_price.setText(model.getOrder().getPrice());

            // Price and distance get the medium font from assets; if loading throws, the error is
            // logged and the default typeface stays.
            try {
                if (mActivity != null) {
                    Typeface mtypeFace = Typeface.createFromAsset(mActivity.getAssets(), "fonts/din_medium.otf");
                    holder.tv_price.setTypeface(mtypeFace);
                    holder.tv_distance.setTypeface(mtypeFace);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            YGSOrderPoolRishOrder riskOrder = model.getRiskOrder();
            // The priority line shows only for a risk order with a non-zero priority number, e.g.
            // 3 puts 3 into the text; otherwise the view is removed from layout.
            if (riskOrder!=null && model.getRiskOrder().getPriorityNumber() != 0) {
                holder.tv_order_priority_right.setText("完成即享 "+model.getRiskOrder().getPriorityNumber()+" 单抢单优先权益");
                holder.tv_order_priority_right.setVisibility(View.VISIBLE);
            } else {
                holder.tv_order_priority_right.setVisibility(View.GONE);
            }
            // Without order features the flag views are hidden.
            if(model.getOrderFeature()!=null) {
                holder.tv_shun.setVisibility(model.getOrderFeature().isOnTheWayOrder() ? View.VISIBLE : View.GONE);//顺路单
                holder.tv_vip.setVisibility(model.getOrderFeature().isVip() ? View.VISIBLE : View.GONE);//VIP
                holder.tv_end_address.setText(model.getOrder().getEndAddress());
            } else {
                holder.tv_shun.setVisibility(View.GONE);
                holder.tv_vip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // The header adds one row on top of the data rows, e.g. 5 orders plus a header gives 6.
        if (mHeaderView == null) {
            return mYGSHomeMessageInfo.size();
        } else {
            return mYGSHomeMessageInfo.size() + 1;
        }
    }


    /**
     * A null list keeps the current one but still triggers a full redraw.
     */
    public void setData(List<YGSOrderPoolEntity> ygsHomeMessageInfoList) {
        if (ygsHomeMessageInfoList != null) {
            this.mYGSHomeMessageInfo = ygsHomeMessageInfoList;
        }
        notifyDataSetChanged();
    }

    /**
     * Because setData stores the caller's list, this also empties that caller's list, such as the
     * fragment's mData.
     */
    public void clearAll() {
        this.mYGSHomeMessageInfo.clear();
        notifyDataSetChanged();
    }

    /**
     * Casts to whatever view type the caller assigns, so a wrong id or type fails at the
     * assignment.
     */
    private <T extends View> T getView(View v, int id) {return (T) v.findViewById(id);}

    public void setOnItemClickListener(OnItemClickListener listener) {this.mListener = listener;}

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Uses the layout position; with no header the position is already the data index.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
            // The header view has none of the item ids, so its fields stay null; onBindViewHolder
            // returns before touching them.
            if(itemView==mHeaderView) return;
            tv_date = (TextView) getView(itemView, R.id.tv_date);
            tv_week = (TextView) getView(itemView, R.id.tv_week);
            tv_distance = (TextView) getView(itemView, R.id.tv_distance);
            tv_price = (TextView) getView(itemView, R.id.tv_price);
            tv_start_address = (TextView) getView(itemView, R.id.tv_start_address);
            tv_end_address = (TextView) getView(itemView, R.id.tv_end_address);
            tv_order_priority_right = (TextView) getView(itemView, R.id.tv_order_priority_right);
            order_type = (TextView) getView(itemView, R.id.order_type);

            tv_shun = getView(itemView, R.id.tv_shun);
            tv_vip = getView(itemView, R.id.tv_vip);

            tv_order = getView(itemView, R.id.tv_order);
            // Reads position when clicked, so it reports the index stored by the latest bind of
            // this holder.
            tv_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
        }

        /**
         * Data index written by onBindViewHolder and passed to the click listener.
         */
        public int position = 0;
        TextView tv_date, tv_week, tv_distance;
        TextView tv_price, tv_start_address, tv_end_address;
        TextView tv_order_priority_right, order_type;
        View tv_shun,tv_vip;//顺路单  VIP
        View tv_order;
    }
}
