/*
 * Binds bill entries from a caller-supplied list to rows of the my_bill_item layout in a
 * RecyclerView, with a group header over each run of entries. RecyclerView calls
 * onCreateViewHolder to inflate a row, and MyBillViewHolder looks up its child views once.
 * onBindViewHolder then fills those views for each position. The header is shown only where an
 * entry's TitleLeft differs from the previous entry's, so entries of one group must sit next to
 * each other in the list. Optional fields hide their views when empty.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.MyBillListModel;

import java.util.List;

/**
 * 获取我的账单列表adapter
 */

public class MyBillAdapter extends RecyclerView.Adapter {
    private LayoutInflater layoutInflater;
    /**
     * This is the caller's list, stored as given. Later changes to it show up only after the
     * caller notifies the adapter.
     */
    private List<MyBillListModel> listData;
    private Context context;

    /**
     * The inflater is built once from the context, and the context is kept for resolving money
     * colors in onBindViewHolder.
     */
    public MyBillAdapter(Context context, List<MyBillListModel> listData) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = listData;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets the right layout params, and attach is false
        // because RecyclerView adds the view itself.
        View v = layoutInflater.inflate(R.layout.my_bill_item, parent, false);
        MyBillViewHolder myBillViewHolder = new MyBillViewHolder(v);
        return myBillViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyBillViewHolder mHolder = (MyBillViewHolder) holder;
        //配置数据
        MyBillListModel myBillListModel = listData.get(position);
        // A header shows at position 0 and wherever TitleLeft changes from the row above. For
        // TitleLeft values "A","A","B", headers appear at positions 0 and 2 only. Rows after the
        // first need a non-null TitleLeft, because equals is called on it. Both branches set the
        // visibility, since a recycled holder may carry the other state.
        if (position != 0 && listData.get(position).TitleLeft.equals(listData.get(position - 1).TitleLeft)) {
            mHolder.rl_group_tile.setVisibility(View.GONE);
        } else {
            mHolder.tv_group_title_left.setText(myBillListModel.TitleLeft);
            mHolder.tv_group_title_right.setText(myBillListModel.TitleRight);
            mHolder.rl_group_tile.setVisibility(View.VISIBLE);
        }
        mHolder.tv_title.setText(myBillListModel.DetailName);
        mHolder.tv_time.setText(myBillListModel.CreateTime);

        String startAddress = myBillListModel.StartAddress;
        String endAddress = myBillListModel.EndAddress;
        String note = myBillListModel.Note;

        // Type 1 and Type 2 each pick a money color resource (lawngreen and color_d71345). Any
        // other Type does not set a color here.
        if (myBillListModel.Type == 1) {
            //绿色
            mHolder.tv_money.setTextColor(ContextCompat.getColor(context, R.color.lawngreen));
        } else if (myBillListModel.Type == 2) {
            //红色
            mHolder.tv_money.setTextColor(ContextCompat.getColor(context, R.color.color_d71345));
        }
        mHolder.tv_money.setText(myBillListModel.Money);

        // Each optional text gets an explicit VISIBLE or GONE. Without the GONE branch, a recycled
        // row would keep showing the previous entry's address or note.
        if (!TextUtils.isEmpty(startAddress)) {
            mHolder.tv_start_address.setText(startAddress);
            mHolder.tv_start_address.setVisibility(View.VISIBLE);
        } else {
            mHolder.tv_start_address.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(endAddress)) {
            mHolder.tv_end_address.setText(endAddress);
            mHolder.tv_end_address.setVisibility(View.VISIBLE);
        } else {
            mHolder.tv_end_address.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(note)) {
            mHolder.tv_note.setText(note);
            mHolder.tv_note.setVisibility(View.VISIBLE);
        } else {
            mHolder.tv_note.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return listData.size();
    }


    /**
     * Holds the child views found once per inflated row, so binding does not repeat findViewById
     * on every scroll.
     */
    private class MyBillViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_group_tile;
        public TextView tv_group_title_left;
        public TextView tv_group_title_right;
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_start_address;
        public TextView tv_end_address;
        public TextView tv_note;
        public TextView tv_money;
        public TextView tv_order_id;


        public MyBillViewHolder(View itemView) {
            super(itemView);
            rl_group_tile = (RelativeLayout) itemView.findViewById(R.id.rl_group_tile);
            tv_group_title_left = (TextView) itemView.findViewById(R.id.tv_group_title_left);
            tv_group_title_right = (TextView) itemView.findViewById(R.id.tv_group_title_right);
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
