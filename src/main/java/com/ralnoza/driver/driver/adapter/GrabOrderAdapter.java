/*
 * Shows the driver's grab-order list in a RecyclerView, one row per DriverNewOrderModel, using the
 * grab_order_item layout. onCreateViewHolder inflates a row and GrabOrderViewHolder caches its
 * views. onBindViewHolder then fills the row in one of two ways, chosen by whether the model's id
 * is nonzero. Each way writes a different set of model fields. Rows are recycled between
 * positions, so each way sets the visibility of every view it changes. That keeps a row from
 * showing leftovers from the other way.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.DriverNewOrderModel;

import java.util.List;

/**
 * 抢单 adapter
 */
public class GrabOrderAdapter extends RecyclerView.Adapter {

    /**
     * Stored as given, so later changes to the caller's list show up once the adapter is notified.
     * It must not be null, because getItemCount calls size() on it directly.
     */
    private List<DriverNewOrderModel> listData;
    private LayoutInflater layoutInflater;
    private Context mContext;

    public GrabOrderAdapter(Context mContext, List<DriverNewOrderModel> listData) {
        this.layoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.listData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row layout params from the RecyclerView
        // without adding it; the RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.grab_order_item, parent, false);
        GrabOrderViewHolder grabOrderViewHolder = new GrabOrderViewHolder(view);
        return grabOrderViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns GrabOrderViewHolder.
        GrabOrderViewHolder mHolder = (GrabOrderViewHolder) holder;
        DriverNewOrderModel driverNewOrderModel = listData.get(position);

        // A nonzero id selects the first rendering, which reads the lower-case fields (status,
        // comment, orderBeginLocation). An id of 0 selects the second, which reads the capitalised
        // fields (UseTypeStr, StatusStr, pkStatus and the tag flags).
        if (driverNewOrderModel.id != 0) {
            // INVISIBLE rather than GONE keeps the price's space in the row, so the layout does
            // not shift between the two kinds of rows.
            mHolder.tv_money.setVisibility(View.INVISIBLE);
            mHolder.tv_yu_yue.setText("实时");
            //即时用车
            mHolder.tv_use_type.setText("即时用车(" + driverNewOrderModel.carTypeDesc + ")");
            // Both tag icons and the use time are set by the other branch, so they are hidden here
            // in case this holder last showed such a row.
            mHolder.iv_1.setVisibility(View.GONE);
            mHolder.iv_2.setVisibility(View.GONE);
            mHolder.tv_use_time.setVisibility(View.GONE);

            mHolder.tv_start_address.setText(driverNewOrderModel.orderBeginLocation);
            mHolder.tv_end_address.setText(driverNewOrderModel.orderEndLocation);

            //抢单标志 0 正在抢单 1抢单成功 2抢单失败
            if (driverNewOrderModel.status == 0) {
                // A status outside 0 to 2 matches no branch, and the label keeps whatever text and
                // colour this recycled holder had before.
                mHolder.tv_grab_order.setText("pk中");
                mHolder.tv_grab_order.setTextColor(ContextCompat.getColor(mContext, R.color.color_fe6813));
            } else if (driverNewOrderModel.status == 1) {
                mHolder.tv_grab_order.setText("抢单成功");
                mHolder.tv_grab_order.setTextColor(ContextCompat.getColor(mContext, R.color.color_00d924));
            } else if (driverNewOrderModel.status == 2) {
                mHolder.tv_grab_order.setText("抢单失败");
                mHolder.tv_grab_order.setTextColor(ContextCompat.getColor(mContext, R.color.color_9999b9));
            }

            //反馈文案 备注信息
            if (!TextUtils.isEmpty(driverNewOrderModel.comment)) {
                // The feedback line is shown only for a non-empty comment; null and "" both count
                // as empty under TextUtils.isEmpty.
                mHolder.tv_who_grab.setVisibility(View.VISIBLE);
                mHolder.tv_who_grab.setText(driverNewOrderModel.comment);
            } else {
                mHolder.tv_who_grab.setVisibility(View.GONE);
            }
        } else {
            // This branch makes the price and use time visible again, because a holder last bound
            // by the id-nonzero branch left them INVISIBLE and GONE.
            mHolder.tv_yu_yue.setText("预约");
            mHolder.tv_money.setVisibility(View.VISIBLE);
            mHolder.tv_use_time.setVisibility(View.VISIBLE);

            mHolder.tv_use_type.setText(driverNewOrderModel.UseTypeStr);
            mHolder.tv_use_time.setText(driverNewOrderModel.UseTimeStr);
            mHolder.tv_start_address.setText(driverNewOrderModel.StartAddress);
            mHolder.tv_end_address.setText(driverNewOrderModel.EndAddress);
            mHolder.tv_money.setText(driverNewOrderModel.OrderPrice);

            // The label text comes straight from StatusStr; pkStatus only picks its colour, using
            // the same 0/1/2 colours as the status branch above.
            mHolder.tv_grab_order.setText(driverNewOrderModel.StatusStr);
            if (driverNewOrderModel.pkStatus == 0) {
                mHolder.tv_grab_order.setTextColor(ContextCompat.getColor(mContext, R.color.color_fe6813));
            } else if (driverNewOrderModel.pkStatus == 1) {
                mHolder.tv_grab_order.setTextColor(ContextCompat.getColor(mContext, R.color.color_00d924));
            } else if (driverNewOrderModel.pkStatus == 2) {
                mHolder.tv_grab_order.setTextColor(ContextCompat.getColor(mContext, R.color.color_9999b9));
            }

            // The driver mobile line is hidden when the value is empty, and otherwise filled and
            // shown.
            if (TextUtils.isEmpty(driverNewOrderModel.DriverMobile)) {
                mHolder.tv_who_grab.setVisibility(View.GONE);
            } else {
                mHolder.tv_who_grab.setText(driverNewOrderModel.DriverMobile);
                mHolder.tv_who_grab.setVisibility(View.VISIBLE);
            }
            //加急  顺用车 标签  0:否,1:是
            if (driverNewOrderModel.IsOnTheWayOrder == 1 && driverNewOrderModel.IsRewardOrder == 0) {
                // The two flags choose the tag icons. For example, on-the-way=1 and reward=0 shows
                // only iv_2 with the sun icon. On-the-way=1 and reward=1 shows iv_1 with the sun
                // icon and iv_2 with the reward icon.
                mHolder.iv_1.setVisibility(View.GONE);
                mHolder.iv_2.setVisibility(View.VISIBLE);
                mHolder.iv_2.setImageResource(R.drawable.icon_sy_sun);
            } else if (driverNewOrderModel.IsOnTheWayOrder == 0 && driverNewOrderModel.IsRewardOrder == 1) {
                mHolder.iv_1.setVisibility(View.GONE);
                mHolder.iv_2.setVisibility(View.VISIBLE);
                mHolder.iv_2.setImageResource(R.drawable.icon_sy_shang);
            } else if (driverNewOrderModel.IsOnTheWayOrder == 1 && driverNewOrderModel.IsRewardOrder == 1) {
                mHolder.iv_1.setVisibility(View.VISIBLE);
                mHolder.iv_2.setVisibility(View.VISIBLE);
                mHolder.iv_1.setImageResource(R.drawable.icon_sy_sun);
                mHolder.iv_2.setImageResource(R.drawable.icon_sy_shang);
            } else {
                // Both flags 0, or any value other than 0 or 1 such as 2, hides both icons.
                mHolder.iv_1.setVisibility(View.GONE);
                mHolder.iv_2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Looks up each row view once, when the holder is created, so binding does no findViewById
     * calls.
     */
    private class GrabOrderViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_yu_yue;
        public TextView tv_use_type;
        public ImageView iv_1, iv_2;
        public TextView tv_use_time, tv_start_address, tv_end_address, tv_money, tv_grab_order, tv_who_grab;

        public GrabOrderViewHolder(View itemView) {
            super(itemView);
            tv_yu_yue = (TextView) itemView.findViewById(R.id.tv_yu_yue);
            tv_use_type = (TextView) itemView.findViewById(R.id.tv_use_type);

            iv_1 = (ImageView) itemView.findViewById(R.id.iv_1);
            iv_2 = (ImageView) itemView.findViewById(R.id.iv_2);

            tv_use_time = (TextView) itemView.findViewById(R.id.tv_use_time);
            tv_start_address = (TextView) itemView.findViewById(R.id.tv_start_address);
            tv_end_address = (TextView) itemView.findViewById(R.id.tv_end_address);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_grab_order = (TextView) itemView.findViewById(R.id.tv_grab_order);
            tv_who_grab = (TextView) itemView.findViewById(R.id.tv_who_grab);
        }
    }
}
