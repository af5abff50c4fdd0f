/*
 * Binds withdrawal records to RecyclerView rows showing title, amount, time and status name. The
 * status text is lime when Status is 4 and orange otherwise. Because it extends the raw
 * RecyclerView.Adapter type, onBindViewHolder casts the holder to its own type.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.WithdrawRecoreModel;

import java.util.List;

/*
 * 提现记录适配器
 */
public class WithdrawRecordAdapter extends RecyclerView.Adapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Kept as passed; getItemCount calls size() on it, so it must not be null.
     */
    private List<WithdrawRecoreModel> listData;

    public WithdrawRecordAdapter(Context context, List<WithdrawRecoreModel> listData){
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.withdraw_record_item,parent,false);
        WithdrawRecordViewHolder withdrawRecordViewHolder = new WithdrawRecordViewHolder(view);
        return withdrawRecordViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WithdrawRecordViewHolder mHolder = (WithdrawRecordViewHolder)holder;
        WithdrawRecoreModel withdrawRecoreModel = listData.get(position);
        // Text fields, Money included, are shown as given, with no formatting.
        mHolder.tv_title.setText(withdrawRecoreModel.Title);
        mHolder.tv_money.setText(withdrawRecoreModel.Money);
        mHolder.tv_time.setText(withdrawRecoreModel.CreateTime);
        mHolder.tv_status.setText(withdrawRecoreModel.StatusName);
        // Both branches set a colour, so a reused holder never keeps the previous row's status
        // colour.
        if(withdrawRecoreModel.Status == 4){
            mHolder.tv_status.setTextColor(ContextCompat.getColor(context,R.color.lime));
        }else{
            mHolder.tv_status.setTextColor(ContextCompat.getColor(context,R.color.color_fe6813));
        }

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Looks up the four text views once per created row, so binding only sets text and colour.
     */
    private class WithdrawRecordViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout rl_item;
        public TextView tv_title;
        public TextView tv_money;
        public TextView tv_time;
        public TextView tv_status;
        public WithdrawRecordViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
