/*
 * Binds a list of DriverNewOrderModel to order_list_item rows in a RecyclerView and reports row
 * and button clicks to one RecyclerViewOnItemClickListener. onBindViewHolder always fills the
 * type, time, order number and price. It first clears the three address lines, then refills them
 * by UseType and PatternType. Their icons come from ResUtil resources and are sized before use.
 * HomeViewHolder registers itself as the click handler for both the whole row and its button. So
 * setOnItemClickListener must be called before the user can tap. setPrice and getPrice build a
 * price string from string resources but are private helpers, separate from the binding path.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.DriverNewOrderModel;
import com.ralnoza.driver.driver.inter.RecyclerViewOnItemClickListener;
import com.ralnoza.driver.driver.utils.ResUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/*
 * 订单界面的适配器
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {

    /**
     * May be null; getItemCount then reports 0, so no row is ever bound against it.
     */
    private List<DriverNewOrderModel> listData;
    private LayoutInflater layoutInflater;

    /**
     * Set only through setOnItemClickListener. HomeViewHolder.onClick calls it with no null check.
     */
    private RecyclerViewOnItemClickListener recyclerViewOnItemClickListener;

    private Context context;

    public HomeAdapter(Context context, List<DriverNewOrderModel> data) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = data;

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than calling size() on it.
        return null == listData ? 0 : listData.size();
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {

        HomeViewHolder mHolder = holder;
        // Only positions below getItemCount are requested, so get() stays in range for a non-null
        // list.
        DriverNewOrderModel driverNewOrderModel = listData.get(position);

        // A null entry in the list leaves the recycled row exactly as its previous binding left
        // it.
        if (driverNewOrderModel != null) {
            // 订单类型
            mHolder.order_list_item_type_txt.setText(driverNewOrderModel.UseTypeStr);
            // 时间
            mHolder.tv_order_list_item_day_time.setText(driverNewOrderModel.UseTime);
            // 订单编号
            mHolder.order_list_item_id_txt.setText("订单号：" + driverNewOrderModel.OrderId);

            // OrderPrice is set as given, with no currency or formatting added here.
            mHolder.order_list_item_tv_money.setText(driverNewOrderModel.OrderPrice);

            // A row is reused across positions, so all three address lines are first emptied and
            // stripped of icons. Otherwise a UseType/PatternType pair that sets none of them would
            // show the previous order's addresses.
            mHolder.order_list_item_start_time_txt.setText("");
            mHolder.order_list_item_start_time_txt.setCompoundDrawables(null, null, null, null);
            mHolder.order_list_item_start_txt.setText("");
            mHolder.order_list_item_start_txt.setCompoundDrawables(null, null, null, null);
            mHolder.order_list_item_destination_txt.setText("");
            mHolder.order_list_item_destination_txt.setCompoundDrawables(null, null, null, null);

            // UseType 1, 2 and 15 are handled, and PatternType 1 or 2 inside the first two. Other
            // combinations leave the three address lines empty.
            if (driverNewOrderModel.UseType == 1) { //接机
                // For UseType 1 with PatternType 1, the three lines are flight number, start
                // address and end address, each with its own icon.
                if (driverNewOrderModel.PatternType == 1) {
                    mHolder.order_list_item_start_time_txt.setText(driverNewOrderModel.FlightNumber);
                    // setCompoundDrawables draws a drawable only inside bounds already set on it,
                    // so each drawable is sized to its minimum width and height before use.
                    Drawable drawable = ResUtil.getResources().getDrawable(R.drawable.ic_tc_hb);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHolder.order_list_item_start_time_txt.setCompoundDrawables(drawable, null, null, null);

                    // 起点
                    mHolder.order_list_item_start_txt.setText(driverNewOrderModel.StartAddress);
                    drawable = ResUtil.getResources().getDrawable(R.drawable.ic_tc_hzl);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHolder.order_list_item_start_txt.setCompoundDrawables(drawable, null, null, null);

                    // 终点
                    mHolder.order_list_item_destination_txt.setText(driverNewOrderModel.EndAddress);
                    drawable = ResUtil.getResources().getDrawable(R.drawable.ic_tc_dz);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHolder.order_list_item_destination_txt.setCompoundDrawables(drawable, null, null, null);
                } else if (driverNewOrderModel.PatternType == 2) {
                    // For UseType 1 with PatternType 2, the lines shift meaning. The first holds
                    // the start address, the second the end address, and the third the remark,
                    // with no icon.
                    mHolder.order_list_item_start_time_txt.setText(driverNewOrderModel.StartAddress);
                    Drawable drawable = ResUtil.getResources().getDrawable(R.drawable.ic_tc_dz);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHolder.order_list_item_start_time_txt.setCompoundDrawables(drawable, null, null, null);

                    mHolder.order_list_item_start_txt.setText(driverNewOrderModel.EndAddress);
                    drawable = ResUtil.getResources().getDrawable(R.drawable.ic_tc_hzl);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHolder.order_list_item_start_txt.setCompoundDrawables(drawable, null, null, null);

                    // 备注
                    mHolder.order_list_item_destination_txt.setText(driverNewOrderModel.Remark);
                    // The third line is made visible in the remark cases, but nothing in this
                    // adapter hides it.
                    mHolder.order_list_item_destination_txt.setVisibility(View.VISIBLE);
                }
            } else if (driverNewOrderModel.UseType == 2) { //送机
                if (driverNewOrderModel.PatternType == 1) {
                    // For UseType 2 with PatternType 1, the start address is shown with ic_tc_hcz
                    // and the end with ic_tc_dz. PatternType 2 below swaps which line gets which
                    // icon.
                    mHolder.order_list_item_start_time_txt.setText(driverNewOrderModel.StartAddress);
                    Drawable drawable = ResUtil.getResources().getDrawable(R.drawable.ic_tc_hcz);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHolder.order_list_item_start_time_txt.setCompoundDrawables(drawable, null, null, null);

                    mHolder.order_list_item_start_txt.setText(driverNewOrderModel.EndAddress);
                    drawable = ResUtil.getResources().getDrawable(R.drawable.ic_tc_dz);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHolder.order_list_item_start_txt.setCompoundDrawables(drawable, null, null, null);

                    // 备注
                    mHolder.order_list_item_destination_txt.setText(driverNewOrderModel.Remark);
                    mHolder.order_list_item_destination_txt.setVisibility(View.VISIBLE);
                } else if (driverNewOrderModel.PatternType == 2) {
                    mHolder.order_list_item_start_time_txt.setText(driverNewOrderModel.StartAddress);
                    Drawable drawable = ResUtil.getResources().getDrawable(R.drawable.ic_tc_dz);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHolder.order_list_item_start_time_txt.setCompoundDrawables(drawable, null, null, null);

                    mHolder.order_list_item_start_txt.setText(driverNewOrderModel.EndAddress);
                    drawable = ResUtil.getResources().getDrawable(R.drawable.ic_tc_hcz);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mHolder.order_list_item_start_txt.setCompoundDrawables(drawable, null, null, null);

                    // 备注
                    mHolder.order_list_item_destination_txt.setText(driverNewOrderModel.Remark);
                    mHolder.order_list_item_destination_txt.setVisibility(View.VISIBLE);
                }
            } else if (driverNewOrderModel.UseType == 15) { //物品配送
                // UseType 15 ignores PatternType. It shows start and end addresses, both with
                // ic_tc_dz, followed by the remark.
                mHolder.order_list_item_start_time_txt.setText(driverNewOrderModel.StartAddress);
                Drawable drawable = ResUtil.getResources().getDrawable(R.drawable.ic_tc_dz);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mHolder.order_list_item_start_time_txt.setCompoundDrawables(drawable, null, null, null);

                mHolder.order_list_item_start_txt.setText(driverNewOrderModel.EndAddress);
                drawable = ResUtil.getResources().getDrawable(R.drawable.ic_tc_dz);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mHolder.order_list_item_start_txt.setCompoundDrawables(drawable, null, null, null);

                // 备注
                mHolder.order_list_item_destination_txt.setText(driverNewOrderModel.Remark);
                mHolder.order_list_item_destination_txt.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.order_list_item, viewGroup, false);
        HomeViewHolder viewHolder = new HomeViewHolder(view);
        return viewHolder;
    }

    /**
     * Acts as the click handler for its own row and button. Both report the same adapter position,
     * and the View argument tells the listener which one was tapped.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //类型
        public TextView order_list_item_type_txt;
        //时间
        public TextView tv_order_list_item_day_time;
        //订单编号
        public TextView order_list_item_id_txt;
        /**
         * The first and second address lines. What they hold depends on UseType and PatternType,
         * as set in onBindViewHolder.
         */
        public TextView order_list_item_start_time_txt;
        public TextView order_list_item_start_txt;
        //目的地
        public TextView order_list_item_destination_txt;
        //备注
        public TextView order_list_item_remark_txt;
        //金额
        public TextView order_list_item_tv_money;
        //接单按钮
        public Button btn;

        public HomeViewHolder(View view) {
            super(view);
            order_list_item_type_txt = (TextView) view.findViewById(R.id.order_list_item_type_txt);
            order_list_item_id_txt = (TextView) view.findViewById(R.id.order_list_item_id_txt);
            tv_order_list_item_day_time = (TextView) view.findViewById(R.id.tv_order_list_item_day_time);
            order_list_item_start_time_txt = (TextView) view.findViewById(R.id.order_list_item_start_time_txt);
            order_list_item_start_txt = (TextView) view.findViewById(R.id.order_list_item_start_txt);
            order_list_item_destination_txt = (TextView) view.findViewById(R.id.order_list_item_destination_txt);
            // Looked up here, but onBindViewHolder writes the remark into
            // order_list_item_destination_txt instead.
            order_list_item_remark_txt = (TextView) view.findViewById(R.id.order_list_item_remark_txt);
            order_list_item_tv_money = (TextView) view.findViewById(R.id.order_list_item_tv_money);
            btn = (Button) view.findViewById(R.id.order_list_item_jie_dan_btn);

            // Clicks on the whole row and on the accept button go to the same onClick.
            view.setOnClickListener(this);
            btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition gives the holder's current adapter position at the time of the click,
            // not the position it had when bound.
            recyclerViewOnItemClickListener.onItemClick(v, getPosition());
        }
    }

    /**
     * Replaces any earlier listener. It must be set before the first click, since onClick does not
     * check for null.
     */
    public void setOnItemClickListener(RecyclerViewOnItemClickListener recyclerViewOnItemClickListener) {
        this.recyclerViewOnItemClickListener = recyclerViewOnItemClickListener;
    }

    // 设置金额
    private void setPrice(TextView view, BigDecimal price, int prefixId) {
        // Builds the text in three steps. The number is formatted by getPrice, then inserted into
        // the rmb string resource, and that result is inserted into the string resource named by
        // prefixId. Both resources must accept one format argument.
        String priceStr = getPrice(price);
        priceStr = ResUtil.getResources().getString(R.string.rmb, priceStr);
        priceStr = ResUtil.getResources().getString(prefixId, priceStr);
        view.setText(priceStr);
    }

    // 去除小数点后面的0
    private String getPrice(BigDecimal price) {
        // A DecimalFormat built with no pattern uses the default pattern and symbols of the
        // current locale, so grouping and the decimal mark follow the device language.
        DecimalFormat myFormatter = new DecimalFormat();
        String priceStr = myFormatter.format(price);
        return priceStr;
    }

}
