/*
 * Renders a mixed order list in a RecyclerView with two row kinds. getItemViewType maps OrderStyle
 * 1 to the instant layout and everything else to the regular layout. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder picks its branch by checking the holder's class.
 * Regular rows switch between a normal and a reassignment display based on ChangeId, and lay out
 * one to three location lines by UseType and PatternType. Instant rows choose which money value to
 * show using currentIndex, which the caller sets through setCurrentIndex to mark the tab being
 * shown.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.normaldriver.myorder.InstantViewHolder;
import com.ralnoza.driver.driver.bean.DriverNormalDriverOrderListModel;
import com.ralnoza.driver.driver.utils.ResUtil;

import java.util.List;

/**
 * 订单列表新
 */

public class NormalDriverOrderAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater layoutInflater;
    private List<DriverNormalDriverOrderListModel> listData;
    private Context context;
    /**
     * These are the view-type ids returned by getItemViewType. TYPE_INSTANT is 1 and
     * TYPE_NO_INSTANT is 2.
     */
    private static final int TYPE_INSTANT = 1;
    private static final int TYPE_NO_INSTANT = TYPE_INSTANT + 1;

    /**
     * 当前在第几页
     */
    private int currentIndex;

    /**
     * The context is kept for color lookups while binding, and the list is held by reference
     * rather than copied.
     */
    public NormalDriverOrderAdapterNew(Context context, List<DriverNormalDriverOrderListModel> listData) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Only TYPE_NO_INSTANT gets the regular layout. Every other view type falls through to
        // instant_order_item with an InstantViewHolder.
        if (viewType == TYPE_NO_INSTANT) {
            view = layoutInflater.inflate(R.layout.normal_driver_order_item_new, parent, false);
            holder = new NormalDriverOrderViewHolder(view);
        } else {
            view = layoutInflater.inflate(R.layout.instant_order_item, parent, false);
            holder = new InstantViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The model is read before the holder-type check because both branches use it. The
        // instanceof tests must match the holder classes created in onCreateViewHolder, or a row
        // gets no binding.
        DriverNormalDriverOrderListModel data = listData.get(position);
        if (holder instanceof NormalDriverOrderViewHolder) {

            NormalDriverOrderViewHolder normalDriverOrderViewHolder = (NormalDriverOrderViewHolder) holder;
            // A null entry only clears the header texts, and keeps the order-number prefix so the
            // label stays visible.
            if (data == null) {
                normalDriverOrderViewHolder.order_list_item_type_txt.setText("");
                normalDriverOrderViewHolder.order_list_item_id_txt.setText("订单号：");
                normalDriverOrderViewHolder.tv_order_list_item_day_time.setText("");
                normalDriverOrderViewHolder.order_list_item_tv_money.setText("");
                normalDriverOrderViewHolder.normal_driver_order_list_tv_cancel_statue.setText("");
            } else {
                // These two views are reset on each bind because later branches may hide or show
                // them, and a recycled holder would otherwise keep the previous row's state.
                normalDriverOrderViewHolder.driver_order_list_tv_exception.setVisibility(View.INVISIBLE);
                normalDriverOrderViewHolder.first_location.setVisibility(View.VISIBLE);
                // A ChangeId of zero or less gives the normal display. A positive ChangeId gives
                // the reassignment display, which hides the price and shows ReAssignStatusDesc in
                // place of the order status.
                if (data.ChangeId <= 0) {
                    normalDriverOrderViewHolder.driver_order_list_ll_price.setVisibility(View.VISIBLE);
                    normalDriverOrderViewHolder.tv_change_dispatch_state.setVisibility(View.INVISIBLE);
                    normalDriverOrderViewHolder.order_list_item_type_txt.setText(data.OrderTypeDesc);
                    normalDriverOrderViewHolder.order_list_item_id_txt.setText("订单号：" + data.Id);
                    normalDriverOrderViewHolder.tv_order_list_item_day_time.setText(data.UseTimeFormatStr);
                    normalDriverOrderViewHolder.order_list_item_tv_money.setText(data.TotalFee);
                    normalDriverOrderViewHolder.normal_driver_order_list_tv_cancel_statue.setText(data.OrderStatusDesc);

                    // UseType 1 with PatternType 1 uses three lines: flight number, start and end.
                    // The flight line disappears when FlightNum is empty, leaving start and end on
                    // the second and third lines.
                    if (data.UseType == 1 && data.PatternType == 1) {//特惠 专线
                        normalDriverOrderViewHolder.third_location.setVisibility(View.VISIBLE);

                        //航班号
                        if (TextUtils.isEmpty(data.FlightNum)) {
                            normalDriverOrderViewHolder.first_location.setVisibility(View.GONE);
                        } else {
                            normalDriverOrderViewHolder.first_location.setText(data.FlightNum);
                            Drawable image = ResUtil.getResources().getDrawable(R.drawable.ic_tc_hb);
                            // setCompoundDrawables draws the drawable using its own bounds.
                            // Without setBounds to the minimum size, the icon would have zero size
                            // and not show.
                            image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                            normalDriverOrderViewHolder.first_location.setCompoundDrawables(image, null, null, null);
                        }

                        //出发地
                        normalDriverOrderViewHolder.second_location.setText(data.StartAddress);
                        Drawable image = ResUtil.getResources().getDrawable(R.drawable.icon_sy_ld);
                        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                        normalDriverOrderViewHolder.second_location.setCompoundDrawables(image, null, null, null);

                        //目的地
                        normalDriverOrderViewHolder.third_location.setText(data.EndAddress);
                        Drawable image2 = ResUtil.getResources().getDrawable(R.drawable.icon_sy_hd);
                        image2.setBounds(0, 0, image2.getMinimumWidth(), image2.getMinimumHeight());
                        normalDriverOrderViewHolder.third_location.setCompoundDrawables(image2, null, null, null);
                    } else {//正常两点显示

                        // Every other combination drops the third line. UseType 3 or 4 shows the
                        // use time and start address, and all other types show start and end
                        // addresses.
                        normalDriverOrderViewHolder.third_location.setVisibility(View.GONE);
                        if (data.UseType == 3 || data.UseType == 4) {//按时 时租 利用图标显示出发地和用车时间
                            normalDriverOrderViewHolder.first_location.setText(data.UseTime);
                            Drawable image = ResUtil.getResources().getDrawable(R.drawable.icon_sy_yy);
                            image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                            normalDriverOrderViewHolder.first_location.setCompoundDrawables(image, null, null, null);

                            normalDriverOrderViewHolder.second_location.setText(data.StartAddress);
                            Drawable image2 = ResUtil.getResources().getDrawable(R.drawable.icon_sy_ld);
                            image2.setBounds(0, 0, image2.getMinimumWidth(), image2.getMinimumHeight());
                            normalDriverOrderViewHolder.second_location.setCompoundDrawables(image2, null, null, null);
                        } else {
                            //出发地
                            normalDriverOrderViewHolder.first_location.setText(data.StartAddress);
                            Drawable image = ResUtil.getResources().getDrawable(R.drawable.icon_sy_ld);
                            image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                            normalDriverOrderViewHolder.first_location.setCompoundDrawables(image, null, null, null);

                            //目的地
                            normalDriverOrderViewHolder.second_location.setText(data.EndAddress);
                            Drawable image1 = ResUtil.getResources().getDrawable(R.drawable.icon_sy_hd);
                            image1.setBounds(0, 0, image1.getMinimumWidth(), image1.getMinimumHeight());
                            normalDriverOrderViewHolder.second_location.setCompoundDrawables(image1, null, null, null);
                        }
                    }

                    //取消订单且有违约金
                    if (data.IsCancelOrder) {

                        // This comes after the price text has been set, so a paid cancellation
                        // replaces TotalFee with CancelFee. An unpaid cancellation hides the price
                        // block. INVISIBLE keeps its space in the layout.
                        if (data.IsPaidCancel) {
                            normalDriverOrderViewHolder.order_list_item_tv_money.setText(data.CancelFee);
                        } else {
                            normalDriverOrderViewHolder.driver_order_list_ll_price.setVisibility(View.INVISIBLE);
                        }
                    }

                    //根据状态设置订单状态文字颜色
                    if (data.OrderStatus == 2
                            || data.OrderStatus == 6) {
                        // Status 2 or 6 colors the status text with color_999999, and any other
                        // status uses color_fe6813. Both are set every bind so recycled rows do
                        // not inherit a color.
                        normalDriverOrderViewHolder.normal_driver_order_list_tv_cancel_statue.setTextColor(context.getResources().getColor(R.color.color_999999));
                    } else {
                        normalDriverOrderViewHolder.normal_driver_order_list_tv_cancel_statue.setTextColor(context.getResources().getColor(R.color.color_fe6813));
                    }

                    // This check runs last, so an exception order always ends with the price
                    // hidden and the exception label shown, even when the cancellation logic made
                    // the price visible.
                    if (data.IsException) {
                        normalDriverOrderViewHolder.driver_order_list_tv_exception.setVisibility(View.VISIBLE);
                        normalDriverOrderViewHolder.driver_order_list_ll_price.setVisibility(View.INVISIBLE);
                    }
                } else {

                    //改派状态
                    normalDriverOrderViewHolder.driver_order_list_ll_price.setVisibility(View.INVISIBLE);
                    // Clearing the status text and showing the reassignment label reverses what
                    // the normal branch set, so a holder recycled from a normal row switches over
                    // fully.
                    normalDriverOrderViewHolder.normal_driver_order_list_tv_cancel_statue.setText("");
                    normalDriverOrderViewHolder.tv_change_dispatch_state.setVisibility(View.VISIBLE);
                    normalDriverOrderViewHolder.tv_change_dispatch_state.setText(data.ReAssignStatusDesc);

                    normalDriverOrderViewHolder.order_list_item_type_txt.setText(data.OrderTypeDesc);
                    normalDriverOrderViewHolder.order_list_item_id_txt.setText("订单号：" + data.Id);
                    normalDriverOrderViewHolder.tv_order_list_item_day_time.setText(data.UseTimeFormatStr);

                    // This uses the same three-line layout as the normal branch for UseType 1 with
                    // PatternType 1.
                    if (data.UseType == 1 && data.PatternType == 1) {//特惠 专线
                        normalDriverOrderViewHolder.third_location.setVisibility(View.VISIBLE);

                        //航班号
                        if (TextUtils.isEmpty(data.FlightNum)) {
                            normalDriverOrderViewHolder.first_location.setVisibility(View.GONE);
                        } else {
                            normalDriverOrderViewHolder.first_location.setText(data.FlightNum);
                            Drawable image = ResUtil.getResources().getDrawable(R.drawable.ic_tc_hb);
                            image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                            normalDriverOrderViewHolder.first_location.setCompoundDrawables(image, null, null, null);
                        }

                        //出发地
                        normalDriverOrderViewHolder.second_location.setText(data.StartAddress);
                        Drawable image = ResUtil.getResources().getDrawable(R.drawable.icon_sy_ld);
                        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                        normalDriverOrderViewHolder.second_location.setCompoundDrawables(image, null, null, null);

                        //目的地
                        normalDriverOrderViewHolder.third_location.setText(data.EndAddress);
                        Drawable image2 = ResUtil.getResources().getDrawable(R.drawable.icon_sy_hd);
                        image2.setBounds(0, 0, image2.getMinimumWidth(), image2.getMinimumHeight());
                        normalDriverOrderViewHolder.third_location.setCompoundDrawables(image2, null, null, null);
                    } else {


                        // In this branch every other UseType, including 3 and 4, shows start and
                        // end addresses on the first two lines.
                        normalDriverOrderViewHolder.third_location.setVisibility(View.GONE);
                        //出发地
                        normalDriverOrderViewHolder.first_location.setText(data.StartAddress);
                        Drawable image = ResUtil.getResources().getDrawable(R.drawable.icon_sy_ld);
                        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                        normalDriverOrderViewHolder.first_location.setCompoundDrawables(image, null, null, null);

                        //目的地
                        normalDriverOrderViewHolder.second_location.setText(data.EndAddress);
                        Drawable image1 = ResUtil.getResources().getDrawable(R.drawable.icon_sy_hd);
                        image1.setBounds(0, 0, image1.getMinimumWidth(), image1.getMinimumHeight());
                        normalDriverOrderViewHolder.second_location.setCompoundDrawables(image1, null, null, null);
                    }
                }
            }
        } else if (holder instanceof InstantViewHolder) {


            // Instant rows assume a non-null model, since OrderTypeDesc and Id are read without a
            // check.
            InstantViewHolder instantHolder = (InstantViewHolder) holder;
            instantHolder.tv_car_type.setText(data.OrderTypeDesc);
            instantHolder.tv_order_id.setText("订单号：" + data.Id);
            int status = data.OrderStatus;

            // Index 0 hides the time and shows money only for status 4 (TotalFee) or -3
            // (CancelFee). Index 1 always shows TotalFee. Index 2 shows CancelFee for status -4,
            // -3 or -2 and hides the money otherwise.
            if (currentIndex == 0) {//已接单
                instantHolder.tv_time.setVisibility(View.GONE);
                if (status == 4) {
                    instantHolder.tv_money.setVisibility(View.VISIBLE);
                    instantHolder.tv_money.setText(data.TotalFee);
                } else if (status == -3) {
                    instantHolder.tv_money.setVisibility(View.VISIBLE);
                    instantHolder.tv_money.setText(data.CancelFee);
                } else {
                    instantHolder.tv_money.setVisibility(View.GONE);
                }
            } else if (currentIndex == 1) {//已完成
                instantHolder.tv_time.setVisibility(View.VISIBLE);
                instantHolder.tv_money.setVisibility(View.VISIBLE);
                instantHolder.tv_money.setText(data.TotalFee);
            } else if (currentIndex == 2) {//已取消
                instantHolder.tv_time.setVisibility(View.VISIBLE);
                if (status == -4 || status == -3 || status == -2) {
                    instantHolder.tv_money.setVisibility(View.VISIBLE);
                    instantHolder.tv_money.setText(data.CancelFee);
                } else {
                    instantHolder.tv_money.setVisibility(View.GONE);
                }
            }

            // These texts are set whatever the visibility, so a view hidden above still holds
            // current data if a later bind shows it.
            instantHolder.tv_time.setText(data.CreatedTime);
            instantHolder.tv_start_address.setText(data.StartAddress);
            instantHolder.tv_end_address.setText(data.EndAddress);
            instantHolder.tv_state.setText(data.OrderStatusDesc);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The model at the position must be non-null, because OrderStyle is read directly. The
        // result drives which layout onCreateViewHolder inflates.
        if (listData.get(position).OrderStyle == 1) {
            return TYPE_INSTANT;
        } else return TYPE_NO_INSTANT;
    }

    /**
     * Caches each view of the regular order row once per inflation. The bind logic writes into
     * these fields, toggling visibility and compound drawables.
     */
    public class NormalDriverOrderViewHolder extends RecyclerView.ViewHolder {


        public TextView order_list_item_type_txt;//订单类型
        public TextView order_list_item_id_txt;//订单号
        public TextView tv_order_list_item_day_time;//订单打车时间
        public TextView first_location;
        public TextView second_location;
        public TextView third_location;

        public TextView order_list_item_tv_money;//订单费用
        public TextView driver_order_list_tv_money_string;//应收state
        public TextView driver_order_list_tv_exception;//订单异常state

        public TextView normal_driver_order_list_tv_cancel_statue;//取消state
        public TextView tv_change_dispatch_state;//改派订单状态
        public LinearLayout driver_order_list_ll_price;

        public NormalDriverOrderViewHolder(View itemView) {
            super(itemView);

            order_list_item_type_txt = (TextView) itemView.findViewById(R.id.order_list_item_type_txt);
            order_list_item_id_txt = (TextView) itemView.findViewById(R.id.order_list_item_id_txt);
            tv_order_list_item_day_time = (TextView) itemView.findViewById(R.id.tv_order_list_item_day_time);

            first_location = (TextView) itemView.findViewById(R.id.first_location);
            second_location = (TextView) itemView.findViewById(R.id.second_location);
            third_location = (TextView) itemView.findViewById(R.id.third_location);

            order_list_item_tv_money = (TextView) itemView.findViewById(R.id.order_list_item_tv_money);
            driver_order_list_tv_money_string = (TextView) itemView.findViewById(R.id.driver_order_list_tv_money_string);
            driver_order_list_tv_exception = (TextView) itemView.findViewById(R.id.driver_order_list_tv_exception);

            normal_driver_order_list_tv_cancel_statue = (TextView) itemView.findViewById(R.id.normal_driver_order_list_tv_cancel_statue);
            tv_change_dispatch_state = (TextView) itemView.findViewById(R.id.tv_change_dispatch_state);

            driver_order_list_ll_price = (LinearLayout) itemView.findViewById(R.id.driver_order_list_ll_price);

        }
    }

    /**
     * This only stores the index. Rows already bound keep their money and time display until the
     * caller triggers a rebind, for example by notifying the adapter.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
