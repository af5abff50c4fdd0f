/*
 * Holds the seven text views of one instant-order row so the list adapter looks them up once per
 * inflated row rather than on every bind.
 */
package com.ralnoza.driver.driver.activity.normaldriver.myorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralnoza.driver.R;

/**
 * 即时用车订单条目（布局 instant_order_item），订单列表适配器共用
 */
public class InstantViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_car_type;//车型/订单类型
    public TextView tv_order_id;//订单号
    public TextView tv_time;//下单时间
    public TextView tv_money;//费用
    public TextView tv_start_address;//出发地
    public TextView tv_end_address;//目的地
    public TextView tv_state;//订单状态

    public InstantViewHolder(View itemView) {
        // Each lookup is cast to TextView and yields null when the inflated row lacks that id, so
        // every id here must exist in the row layout.
        super(itemView);
        tv_car_type = (TextView) itemView.findViewById(R.id.tv_car_type);
        tv_order_id = (TextView) itemView.findViewById(R.id.tv_order_id);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        tv_start_address = (TextView) itemView.findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) itemView.findViewById(R.id.tv_end_address);
        tv_state = (TextView) itemView.findViewById(R.id.tv_state);
    }
}
