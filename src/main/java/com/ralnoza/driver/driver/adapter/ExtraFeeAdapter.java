/*
 * Shows one item_extra_fee row per extra-fee entry of an order: use time, total amount, overtime
 * minutes and charge, extra kilometres and charge, and other charges. Amounts are concatenated as
 * they are with 元 appended, with no number formatting.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoza.driver.R;

import java.util.List;

public class ExtraFeeAdapter extends RecyclerView.Adapter {
    public Context mContext;
    /**
     * Nested fee entries of the order detail model, kept by reference; a null list is allowed and
     * counts as empty.
     */
    private List<OrderDeatilModel.OrderDetail.CarOrderListFeeView> listData;

    public ExtraFeeAdapter(Context context, List<OrderDeatilModel.OrderDetail.CarOrderListFeeView> listData) {
        this.mContext = context;
        this.listData = listData;
    }

    /**
     * View.inflate with a null root ignores the layout_width and layout_height on the item's root,
     * so RecyclerView supplies default layout params in their place.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(mContext, R.layout.item_extra_fee, null);
        return new ExtraFeeHolder(inflate);
}

    /**
     * The cast always holds because onCreateViewHolder creates only ExtraFeeHolder. Labels embed
     * their numbers, e.g. ExceedTime 15 and ExceedTimeAmount 30 give 超时费（15分钟） and 30元.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExtraFeeHolder viewHolder = (ExtraFeeHolder) holder;
        OrderDeatilModel.OrderDetail.CarOrderListFeeView data = listData.get(position);
        viewHolder.tv_date.setText(data.UseTime);
        viewHolder.tv_money.setText(data.TotalAmount+"元");
        viewHolder.tv_chao_shi_chang.setText("超时费（"+data.ExceedTime+"分钟）");
        viewHolder.tv_chao_shi_fei.setText(data.ExceedTimeAmount+"元");
        viewHolder.tv_chao_gong_li.setText("超公里（"+data.ExceedKm+"公里）");
        viewHolder.tv_chao_gong_li_fei.setText(data.ExceedKmAmount+"元");
        viewHolder.tv_other_fee.setText(data.OtherAmount+"元");
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so binding never runs without data.
        return listData == null ? 0 : listData.size();
    }

    /**
     * Caches the seven text views of one item_extra_fee row so binding does no lookups.
     */
    private class ExtraFeeHolder extends RecyclerView.ViewHolder {
        public TextView tv_date, tv_money, tv_chao_shi_chang, tv_chao_shi_fei,
                tv_chao_gong_li, tv_chao_gong_li_fei, tv_other_fee;

        public ExtraFeeHolder(View itemView) {
            super(itemView);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_money=itemView.findViewById(R.id.tv_money);
            tv_chao_shi_chang=itemView.findViewById(R.id.tv_chao_shi_chang);
            tv_chao_shi_fei=itemView.findViewById(R.id.tv_chao_shi_fei);
            tv_chao_gong_li=itemView.findViewById(R.id.tv_chao_gong_li);
            tv_chao_gong_li_fei=itemView.findViewById(R.id.tv_chao_gong_li_fei);
            tv_other_fee=itemView.findViewById(R.id.tv_other_fee);
        }
    }

    private void setTime(String text, TextView fee_detail_item_use_time_str) {
        if (text.contains("[") && text.contains("]")) {
            int start = text.indexOf('[');
            int zhong = text.indexOf(']');
            String firstText = text.substring(start + 1, zhong);
            String secondText = text.substring(zhong + 1, text.length());
            String newText = firstText + secondText;
            SpannableString textSpan = new SpannableString(newText);
            textSpan.setSpan(new AbsoluteSizeSpan(80), start, zhong - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textSpan.setSpan(new AbsoluteSizeSpan(50), zhong - 1, newText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            fee_detail_item_use_time_str.setText(textSpan);
        } else {
            fee_detail_item_use_time_str.setText(text);
        }
    }
}
