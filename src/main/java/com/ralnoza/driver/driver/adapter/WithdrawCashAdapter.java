/*
 * Binds a list of fund movements to RecyclerView rows. Each row always shows title, time and
 * amount. Start address, end address, note and order number are shown only when each is non-empty
 * and hidden otherwise. The amount's colour follows Type, with its own colour for 1 and for 2.
 * Each view is looked up once per holder, so binding only sets text, colour and visibility.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.WithdrawCashDetailItem;

import java.util.List;

/**
 * 资金明细适配器
 */
public class WithdrawCashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * The caller's list is kept and read directly; getItemCount calls size() on it, so it must not
     * be null.
     */
    private List<WithdrawCashDetailItem> listData;

    public WithdrawCashAdapter(Context context, List<WithdrawCashDetailItem> data){
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.withdraw_cash_item,parent,false);
        WithdrawCashViewHolder withdrawCashViewHolder = new WithdrawCashViewHolder(view);
        return withdrawCashViewHolder;
    }

        /**
         * Each optional field sets visibility in both branches because holders are reused. Setting
         * VISIBLE in the non-empty branch matters, since a reused holder may have been hidden for
         * an earlier item.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WithdrawCashViewHolder withdrawCashViewHolder = (WithdrawCashViewHolder) holder;
            WithdrawCashDetailItem withdrawCashModel = listData.get(position);

            withdrawCashViewHolder.tv_title.setText(withdrawCashModel.Title);
            withdrawCashViewHolder.tv_time.setText(withdrawCashModel.CreateTime);
            String startAddress = withdrawCashModel.StartAddress;
            String endAddress = withdrawCashModel.EndAddress;
            String note = withdrawCashModel.Note;
            String orderId = withdrawCashModel.OrderId;
            String money = withdrawCashModel.Money;
            // Only Type 1 and 2 set a colour. Any other Type leaves tv_money in the colour the
            // reused holder last had, or the layout colour on a new holder.
            if (withdrawCashModel.Type == 1) {
                withdrawCashViewHolder.tv_money.setTextColor(ContextCompat.getColor(context, R.color.lime));
            } else if (withdrawCashModel.Type == 2) {
                withdrawCashViewHolder.tv_money.setTextColor(ContextCompat.getColor(context, R.color.color_d71345));
            }
            withdrawCashViewHolder.tv_money.setText(money);
            // TextUtils.isEmpty treats null and "" alike, so either one hides the view.
            if(!TextUtils.isEmpty(startAddress)){
                withdrawCashViewHolder.tv_start_address.setText(startAddress);
                withdrawCashViewHolder.tv_start_address.setVisibility(View.VISIBLE);
            }else{
                withdrawCashViewHolder.tv_start_address.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(endAddress)){
                withdrawCashViewHolder.tv_end_address.setText(endAddress);
                withdrawCashViewHolder.tv_end_address.setVisibility(View.VISIBLE);
            }else{
                withdrawCashViewHolder.tv_end_address.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(note)){
                withdrawCashViewHolder.tv_note.setText(note);
                withdrawCashViewHolder.tv_note.setVisibility(View.VISIBLE);
            }else{
                withdrawCashViewHolder.tv_note.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(orderId)){
                // Only the order number gets a label in front; the other fields are shown as
                // given.
                withdrawCashViewHolder.tv_order_id.setText("单号：" + orderId);
                withdrawCashViewHolder.tv_order_id.setVisibility(View.VISIBLE);
            }else{
                withdrawCashViewHolder.tv_order_id.setVisibility(View.GONE);
            }

        }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Looks up every view once when the holder is made, so onBindViewHolder can set them without
     * further searches.
     */
    public class WithdrawCashViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_start_address;
        public TextView tv_end_address;
        public TextView tv_note;
        public TextView tv_money;
        public TextView tv_order_id;

        public WithdrawCashViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_start_address = (TextView) itemView.findViewById(R.id.tv_start_address);
            tv_end_address = (TextView) itemView.findViewById(R.id.tv_end_address);
            tv_note = (TextView) itemView.findViewById(R.id.tv_note);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_order_id = (TextView) itemView.findViewById(R.id.tv_order_id);
        }
    }


}
