/*
 * Shows new orders from a caller-supplied list as new_order_item rows. onCreateViewHolder inflates
 * a row, and NewOrderViewHolder caches its views. onBindViewHolder fills in the use type, time,
 * addresses and price. It chooses badge images from the on-the-way and reward flags and toggles a
 * dot depending on whether SpUtilsDelete.contains reports the order id. The context is kept for
 * that lookup.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.DriverNewOrderModel;
import com.ralnoza.driver.driver.utils.SpUtilsDelete;

import java.util.List;

public class NewOrderAdapter extends RecyclerView.Adapter {

    private LayoutInflater layoutInflater;
    /**
     * This is the caller's list, held by reference. Changes to it take effect once the caller
     * notifies the adapter.
     */
    private List<DriverNewOrderModel> listData;
    private Context mContext;

    public NewOrderAdapter(Context context, List<DriverNewOrderModel> listData) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.listData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.new_order_item, parent, false);
        NewOrderViewHolder newOrderViewHolder = new NewOrderViewHolder(v);
        return newOrderViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NewOrderViewHolder mHolder = (NewOrderViewHolder) holder;
        // Every row is bound fresh from its model, so each text field is overwritten on every
        // bind.
        DriverNewOrderModel driverNewOrderModel = listData.get(position);
        mHolder.tv_use_type.setText(driverNewOrderModel.UseTypeStr);
        mHolder.tv_use_time.setText(driverNewOrderModel.UseTimeStr);
        mHolder.tv_start_address.setText(driverNewOrderModel.StartAddress);
        mHolder.tv_end_address.setText(driverNewOrderModel.EndAddress);
        mHolder.tv_money.setText(driverNewOrderModel.OrderPrice);

        // With one flag set, its badge goes into iv_2 and iv_1 is hidden: on-the-way gets
        // icon_sy_sun and reward gets icon_sy_shang. With both flags set, iv_1 gets icon_sy_sun
        // and iv_2 gets icon_sy_shang.
        if (driverNewOrderModel.IsOnTheWayOrder == 1 && driverNewOrderModel.IsRewardOrder == 0) {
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
            mHolder.iv_1.setVisibility(View.GONE);
            mHolder.iv_2.setVisibility(View.GONE);
        }
        // The order id is turned into a string to use as the lookup key. The dot is hidden when
        // SpUtilsDelete.contains is true for that key and shown otherwise. Both states are set so
        // recycled rows stay correct.
        if (SpUtilsDelete.contains(mContext, driverNewOrderModel.OrderId + "")) {
            mHolder.tv_dot.setVisibility(View.GONE);
        } else {
            mHolder.tv_dot.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Caches each child view of a new_order_item row once, when the row is inflated.
     */
    private class NewOrderViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_yu_yue;
        public TextView tv_use_type;
        public ImageView iv_1;
        public ImageView iv_2;
        public TextView tv_use_time;
        public TextView tv_start_address;
        public TextView tv_end_address;
        public TextView tv_money;
        public TextView tv_grab_order;
        public TextView tv_dot;

        public NewOrderViewHolder(View itemView) {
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
            tv_dot = (TextView) itemView.findViewById(R.id.tv_dot);
        }
    }
}
