/*
 * Shows orders waiting for a dispatch change as RecyclerView rows. A tap on a row's
 * change-dispatch button is passed, with the row position, to a RecyclerViewOnItemClickListener.
 * Binding first fills the fixed fields: type, order id, time, money, and a driver/vehicle line. It
 * then picks how the location lines look from the UseType and PatternType pair. The UseType 1 with
 * PatternType 1 case uses three icon lines, and every other case hides the third line.
 * setOnItemClickListener must be called before any button is tapped, since onClick calls the
 * listener directly.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.WaitChangeDispatchListModel;
import com.ralnoza.driver.driver.inter.RecyclerViewOnItemClickListener;
import com.ralnoza.driver.driver.utils.ResUtil;

import java.util.List;

public class ChangeDispatchOrderAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<WaitChangeDispatchListModel> listData;
    private LayoutInflater layoutInflater;
    /**
     * Read only when a button is clicked, so it may be set after holders have been created.
     */
    private RecyclerViewOnItemClickListener recyclerViewOnItemClickListener;


    /**
     * Keeps the caller's list by reference; getItemCount treats a null list as empty.
     */
    public ChangeDispatchOrderAdapter(Context context, List<WaitChangeDispatchListModel> listData) {
        this.context = context;
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_change_dispatch_order_new, parent, false);
        return new DispatchViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DispatchViewHolder mHolder = (DispatchViewHolder) holder;
        WaitChangeDispatchListModel data = listData.get(position);
        mHolder.tv_type.setText(data.UseTypeName);
        mHolder.tv_order_id.setText("订单号：" + data.OrderId);
        mHolder.tv_time.setText(data.UseTimeStr);
        // String concatenation hands setText a CharSequence. A numeric Money is therefore
        // displayed as text and not resolved as a resource id.
        mHolder.tv_money.setText(data.Money + "");
        // Driver name, plate number and vehicle brand are joined with two spaces.
        mHolder.driver_info.setText(data.DriverName + "  " + data.VehicleNumber + "  " + data.VehicleTypeBrand);
        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // remark. Both branches set visibility because holders are recycled.
        if (TextUtils.isEmpty(data.Remark)) {
            mHolder.tv_remark.setVisibility(View.GONE);
        } else {
            mHolder.tv_remark.setVisibility(View.VISIBLE);
            mHolder.tv_remark.setText(data.Remark);
        }
        //判断是是否是接机
        if (data.UseType == 1 && data.PatternType == 1) {
            // Only this branch shows the third line, filled with flight number, departure and
            // destination in that order. Each line gets its own icon.
            mHolder.tv_third_location.setVisibility(View.VISIBLE);
            // 设置航班
            mHolder.tv_first_location.setText(data.FlightNumber);
            // setCompoundDrawables draws only with explicit bounds, so each drawable is sized to
            // its minimum width and height first. Without this the icon would not appear.
            Drawable drawable = (ResUtil.getResources()).getDrawable(R.drawable.ic_tc_hb);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mHolder.tv_first_location.setCompoundDrawables(drawable, null, null, null);
            //设置起点
            mHolder.tv_second_location.setText(data.Departure);
            Drawable drawable1 = ResUtil.getResources().getDrawable(R.drawable.ic_tc_hzl);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            mHolder.tv_second_location.setCompoundDrawables(drawable1, null, null, null);
            //设置终点
            mHolder.tv_third_location.setText(data.Destination);
            Drawable drawable2 = ResUtil.getResources().getDrawable(R.drawable.ic_tc_dz);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            mHolder.tv_third_location.setCompoundDrawables(drawable2, null, null, null);

        } else {
            // Every case except the first one hides the third line and uses only the first two.
            mHolder.tv_third_location.setVisibility(View.GONE);
            // UseType 3 or 4 is tested before the UseType/PatternType pairs. These rows therefore
            // show UseTime and Departure whatever their PatternType is.
            if (data.UseType == 3 || data.UseType == 4) {
                //使用时间
                mHolder.tv_first_location.setText(data.UseTime);
                Drawable drawable = ResUtil.getResources().getDrawable(R.drawable.ic_tc_sj);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mHolder.tv_first_location.setCompoundDrawables(drawable, null, null, null);
                //使用地点
                mHolder.tv_second_location.setText(data.Departure);
                Drawable drawable1 = ResUtil.getResources().getDrawable(R.drawable.ic_tc_dz);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                mHolder.tv_second_location.setCompoundDrawables(drawable1, null, null, null);
            } else if (data.UseType == 1 && data.PatternType == 2) { //送机
                //起点
                mHolder.tv_first_location.setText(data.Departure);
                // UseType 1 with PatternType 2 puts the departure first and the destination, with
                // a different icon, second.
                Drawable drawable = ResUtil.getResources().getDrawable(R.drawable.ic_tc_dz);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mHolder.tv_first_location.setCompoundDrawables(drawable, null, null, null);
                //终点
                mHolder.tv_second_location.setText(data.Destination);
                Drawable drawable1 = ResUtil.getResources().getDrawable(R.drawable.ic_tc_hzl);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                mHolder.tv_second_location.setCompoundDrawables(drawable1, null, null, null);
            } else if (data.UseType == 2 && data.PatternType == 1) {//接车
                //起点
                mHolder.tv_first_location.setText(data.Departure);
                // UseType 2 with PatternType 1 uses the ic_tc_hcz icon on the departure line.
                Drawable drawable = ResUtil.getResources().getDrawable(R.drawable.ic_tc_hcz);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mHolder.tv_first_location.setCompoundDrawables(drawable, null, null, null);
                //终点
                mHolder.tv_second_location.setText(data.Destination);
                Drawable drawable1 = ResUtil.getResources().getDrawable(R.drawable.ic_tc_dz);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                mHolder.tv_second_location.setCompoundDrawables(drawable1, null, null, null);

            } else if (data.UseType == 2 && data.PatternType == 2) {//送车
                //起点
                mHolder.tv_first_location.setText(data.Departure);
                // UseType 2 with PatternType 2 mirrors the previous case, moving ic_tc_hcz to the
                // destination line.
                Drawable drawable = ResUtil.getResources().getDrawable(R.drawable.ic_tc_dz);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mHolder.tv_first_location.setCompoundDrawables(drawable, null, null, null);
                //终点
                mHolder.tv_second_location.setText(data.Destination);
                Drawable drawable1 = ResUtil.getResources().getDrawable(R.drawable.ic_tc_hcz);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                mHolder.tv_second_location.setCompoundDrawables(drawable1, null, null, null);
            } else if (data.UseType == 15) {
                //起点
                mHolder.tv_first_location.setText(data.Departure);
                // UseType 15 uses the same ic_tc_dz icon on both lines.
                Drawable drawable = (ResUtil.getResources()).getDrawable(R.drawable.ic_tc_dz);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mHolder.tv_first_location.setCompoundDrawables(drawable, null, null, null);
                //终点
                mHolder.tv_second_location.setText(data.Destination);
                Drawable drawable1 = ResUtil.getResources().getDrawable(R.drawable.ic_tc_dz);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                mHolder.tv_second_location.setCompoundDrawables(drawable1, null, null, null);

            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind is attempted.
        return listData == null ? 0 : listData.size();
    }

    /**
     * The holder is itself the click listener for its row's change-dispatch button.
     */
    private class DispatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tv_type;
        public TextView tv_order_id;
        public TextView tv_time;
        public TextView tv_first_location;
        public TextView tv_second_location;
        public TextView tv_third_location;
        public TextView tv_remark;  //驾驶员备注
        public TextView tv_money;
        public TextView driver_info;
        public Button btn_change_dispatch;


        public DispatchViewHolder(View view){
            super(view);
            tv_type = view.findViewById(R.id.tv_type);
            tv_order_id = view.findViewById(R.id.tv_order_id);
            tv_time = view.findViewById(R.id.tv_time);
            tv_first_location = view.findViewById(R.id.tv_first_location);
            tv_second_location = view.findViewById(R.id.tv_second_location);
            tv_third_location = view.findViewById(R.id.tv_third_location);
            tv_remark = view.findViewById(R.id.tv_remark);
            tv_money = view.findViewById(R.id.tv_money);
            driver_info = view.findViewById(R.id.driver_info);
            btn_change_dispatch = view.findViewById(R.id.btn_change_dispatch);
            // Registered once when the row is inflated. The same listener serves whichever order
            // the holder is later bound to.
            btn_change_dispatch.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it matches the order currently bound to this
            // recycled holder.
            recyclerViewOnItemClickListener.onItemClick(v,getPosition());
        }
    }

    /**
     * Replaces any earlier listener; every holder reads this field when clicked.
     */
    public void setOnItemClickListener(RecyclerViewOnItemClickListener recyclerViewOnItemClickListener) {
        this.recyclerViewOnItemClickListener = recyclerViewOnItemClickListener;
    }
}
