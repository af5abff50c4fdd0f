/*
 * Binds a list of AccountDetailModel records to RecyclerView rows, one account_detail_item layout
 * per record. Rows are grouped by month: a row shows its month header only where the month differs
 * from the row before it. Each amount is coloured by the record's type. The list is kept by
 * reference, so a caller that changes it must notify the adapter.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.AccountDetailModel;

import java.util.List;

/**
 * 收支列表Adapter
 */

public class AccountDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AccountDetailModel> listData;
    private LayoutInflater layoutInflater;



    public AccountDetailAdapter(Context context, List<AccountDetailModel> listData) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.account_detail_item,parent,false);
        AccountDatailViewHolder accountDatailViewHolder = new AccountDatailViewHolder(view);
        return accountDatailViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountDetailModel accountDetailModel = listData.get(position);
        AccountDatailViewHolder mHolder = (AccountDatailViewHolder) holder;
        // The header appears at position 0 and wherever Month differs from the previous record.
        // For months A, A, B the header shows on rows 0 and 2 and is GONE on row 1. Both branches
        // set visibility because a recycled holder may still carry GONE from an earlier row.
        if(position != 0 && listData.get(position).Month.equals(listData.get(position-1).Month)){
            mHolder.tv_time_group.setVisibility(View.GONE);
        }else{
            mHolder.tv_time_group.setText(accountDetailModel.Month);
            mHolder.tv_time_group.setVisibility(View.VISIBLE);
        }
        // Type 1 colours the amount lawngreen and Type 2 crimson.
        if (accountDetailModel.Type == 1) {
            mHolder.tv_money.setTextColor(ContextCompat.getColor(context,R.color.lawngreen));
        }else if (accountDetailModel.Type == 2) {
            mHolder.tv_money.setTextColor(ContextCompat.getColor(context,R.color.crimson));
        }
        mHolder.tv_money.setText(accountDetailModel.Money);
        mHolder.tv_type.setText(accountDetailModel.Title);
        mHolder.tv_time.setText(accountDetailModel.CreateTime);
        // The balance is shown after a fixed label prefix.
        mHolder.tv_yu_e.setText("余额："+accountDetailModel.Balance);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Looks up the five TextViews once per inflated row, so binding does not repeat findViewById.
     */
    public class AccountDatailViewHolder extends RecyclerView.ViewHolder {


        public TextView tv_time_group,tv_type,tv_time,tv_money,tv_yu_e;
        public AccountDatailViewHolder(View itemView) {
            super(itemView);
            tv_time_group = itemView.findViewById(R.id.tv_time_group);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_yu_e = itemView.findViewById(R.id.tv_yu_e);
        }
    }
}
