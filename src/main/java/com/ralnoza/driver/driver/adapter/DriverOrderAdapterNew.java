/*
 * Binds a list of driver order models into a RecyclerView with two row layouts, chosen per item by
 * its OrderStyle. getItemViewType picks the type, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder fills the row according to which holder class it receives.
 * Instant rows also read currentIndex, shared adapter state set through setCurrentIndex, to decide
 * whether the time and money fields show. The list is kept by reference, so changes the caller
 * makes to it appear once the adapter is told to refresh.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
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

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class DriverOrderAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder; RecyclerView
     * only needs them to differ from each other.
     */
    public static final int TYPE_YU_YUE = 0;
    public static final int TYPE_INSTANT = 1;
    private Context context;
    /**
     * Must be non-null, since getItemCount calls size on it directly.
     */
    private List<DriverNormalDriverOrderListModel> listData; //集合的数据
    private LayoutInflater layoutInflater;
    /**
     * Read only when binding instant rows. It starts at 0, which matches none of the tested values
     * 1 to 4, so until it is set, instant rows keep whatever tv_time and tv_money visibility the
     * layout or an earlier bind left.
     */
    private int currentIndex;


    public DriverOrderAdapterNew(Context context, List<DriverNormalDriverOrderListModel> listData) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = listData;
    }

    /**
     * Any viewType other than TYPE_YU_YUE falls to the instant layout. Inflating with the parent
     * but attachToRoot false resolves the row root's layout params against the RecyclerView and
     * leaves attaching the row to it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_YU_YUE) {
            View view = layoutInflater.inflate(R.layout.driver_order_item, parent, false);
            holder = new DriverOrderViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.instant_order_item, parent, false);
            InstantViewHolder instantViewHolder = new InstantViewHolder(view);
            holder = instantViewHolder;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Branches on the holder's runtime class, which onCreateViewHolder fixed from the view type,
     * so each branch touches only views its layout has.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DriverNormalDriverOrderListModel driverOrderModel = listData.get(position);
        if (holder instanceof DriverOrderViewHolder) {
            DriverOrderViewHolder driverOrderViewHolder = ((DriverOrderViewHolder) holder);
            if (null == driverOrderModel) {
                driverOrderViewHolder.order_list_item_type_txt.setText("");
                driverOrderViewHolder.order_list_item_id_txt.setText("订单号：");
                driverOrderViewHolder.tv_order_list_item_day_time.setText("");
                driverOrderViewHolder.order_list_item_tv_money.setText("");
            } else {
                // Holders are reused across rows, so every visibility a later branch may change is
                // reset here first. Without this, a row could keep a hidden price block, a hidden
                // car line or a visible exception tag from the order bound before it.
                driverOrderViewHolder.first_location.setVisibility(View.VISIBLE);
                driverOrderViewHolder.driver_order_list_ll_price.setVisibility(View.VISIBLE);
                driverOrderViewHolder.driver_order_list_tv_car_num_type.setVisibility(View.VISIBLE);
                driverOrderViewHolder.driver_order_list_tv_serving.setVisibility(View.INVISIBLE);
                driverOrderViewHolder.mu_shi_fu.setVisibility(View.VISIBLE);
                driverOrderViewHolder.driver_order_list_tv_exception.setVisibility(View.INVISIBLE);
                driverOrderViewHolder.order_list_item_type_txt.setText(driverOrderModel.OrderTypeDesc);
                driverOrderViewHolder.order_list_item_id_txt.setText("订单号：" + driverOrderModel.Id);
                driverOrderViewHolder.tv_order_list_item_day_time.setText(driverOrderModel.UseTimeFormatStr);
                driverOrderViewHolder.order_list_item_tv_money.setText(driverOrderModel.TotalFee);
                // UseType 1 with PatternType 1 uses all three location lines (flight number,
                // start, end); every other combination hides the third line and uses two.
                if (driverOrderModel.UseType == 1 && driverOrderModel.PatternType == 1) {
                    driverOrderViewHolder.third_location.setVisibility(View.VISIBLE);
                    // An empty or null FlightNum hides the first line instead of showing an icon
                    // beside blank text.
                    if (TextUtils.isEmpty(driverOrderModel.FlightNum)) {
                        driverOrderViewHolder.first_location.setVisibility(View.GONE);
                    } else {
                        driverOrderViewHolder.first_location.setVisibility(View.VISIBLE);
                        driverOrderViewHolder.first_location.setText(driverOrderModel.FlightNum);
                        // setCompoundDrawables draws nothing for a drawable without bounds, so
                        // each icon is given its minimum size as bounds before being placed on the
                        // left.
                        Drawable drawableOne = ResUtil.getResources().getDrawable(R.drawable.ic_tc_hb);
                        drawableOne.setBounds(0, 0, drawableOne.getMinimumWidth(), drawableOne.getMinimumHeight());
                        driverOrderViewHolder.first_location.setCompoundDrawables(drawableOne, null, null, null);
                    }
                    driverOrderViewHolder.second_location.setText(driverOrderModel.StartAddress);
                    Drawable drawableOneTwo = ResUtil.getResources().getDrawable(R.drawable.icon_sy_ld);
                    drawableOneTwo.setBounds(0, 0, drawableOneTwo.getMinimumWidth(), drawableOneTwo.getMinimumHeight());
                    driverOrderViewHolder.second_location.setCompoundDrawables(drawableOneTwo, null, null, null);
                    driverOrderViewHolder.third_location.setText(driverOrderModel.EndAddress);
                    Drawable drawableOneThree = ResUtil.getResources().getDrawable(R.drawable.icon_sy_hd);
                    drawableOneThree.setBounds(0, 0, drawableOneThree.getMinimumWidth(), drawableOneThree.getMinimumHeight());
                    driverOrderViewHolder.third_location.setCompoundDrawables(drawableOneThree, null, null, null);
                } else {
                    driverOrderViewHolder.third_location.setVisibility(View.GONE);
                    // UseType 3 or 4 puts the use time first and the start address second; the end
                    // address is not shown for these.
                    if (driverOrderModel.UseType == 3 || driverOrderModel.UseType == 4) {
                        driverOrderViewHolder.first_location.setText(driverOrderModel.UseTime);
                        Drawable drawableOne = ResUtil.getResources().getDrawable(R.drawable.ic_tc_sj);
                        drawableOne.setBounds(0, 0, drawableOne.getMinimumWidth(), drawableOne.getMinimumHeight());
                        driverOrderViewHolder.first_location.setCompoundDrawables(drawableOne, null, null, null);

                        driverOrderViewHolder.second_location.setText(driverOrderModel.StartAddress);
                        Drawable drawableOneTwo = ResUtil.getResources().getDrawable(R.drawable.icon_sy_ld);
                        drawableOneTwo.setBounds(0, 0, drawableOneTwo.getMinimumWidth(), drawableOneTwo.getMinimumHeight());
                        driverOrderViewHolder.second_location.setCompoundDrawables(drawableOneTwo, null, null, null);
                    } else {
                        driverOrderViewHolder.first_location.setText(driverOrderModel.StartAddress);
                        Drawable drawableOne = ResUtil.getResources().getDrawable(R.drawable.icon_sy_ld);
                        drawableOne.setBounds(0, 0, drawableOne.getMinimumWidth(), drawableOne.getMinimumHeight());
                        driverOrderViewHolder.first_location.setCompoundDrawables(drawableOne, null, null, null);

                        driverOrderViewHolder.second_location.setText(driverOrderModel.EndAddress);
                        Drawable drawableOneTwo = ResUtil.getResources().getDrawable(R.drawable.icon_sy_hd);
                        drawableOneTwo.setBounds(0, 0, drawableOneTwo.getMinimumWidth(), drawableOneTwo.getMinimumHeight());
                        driverOrderViewHolder.second_location.setCompoundDrawables(drawableOneTwo, null, null, null);
                    }
                }

                // String concatenation prints a null CarNum or CarBrand as the text "null".
                driverOrderViewHolder.driver_order_list_tv_car_num_type.setText(driverOrderModel.CarNum + " " + driverOrderModel.CarBrand);

                //处理取消订单
                if (driverOrderModel.IsCancelOrder) {
                    // A paid cancellation shows CancelFee in place of TotalFee; an unpaid one
                    // hides the whole price block with INVISIBLE, which keeps its space in the
                    // row.
                    if (driverOrderModel.IsPaidCancel) {
                        driverOrderViewHolder.order_list_item_tv_money.setText(driverOrderModel.CancelFee);
                    } else {
                        driverOrderViewHolder.driver_order_list_ll_price.setVisibility(View.INVISIBLE);
                    }

                }

                // While the order can still be dispatched, the driver line shows the assigned
                // driver's name, or, if none is assigned, a prompt to dispatch one, and the car
                // line is then hidden.
                if (driverOrderModel.CanDispatch) {
                    if (driverOrderModel.HasDispatchDriver) {
                        driverOrderViewHolder.mu_shi_fu.setText(driverOrderModel.DriverName);
                    } else if (!driverOrderModel.HasDispatchDriver) {
                        driverOrderViewHolder.mu_shi_fu.setText("温馨提示：请您尽快派司机");
                        driverOrderViewHolder.driver_order_list_tv_car_num_type.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Orders that cannot be dispatched show their status text: statuses 2 and 6
                    // use color_999999, every other status uses color_fe6813.
                    driverOrderViewHolder.mu_shi_fu.setText(driverOrderModel.DriverName);
                    driverOrderViewHolder.driver_order_list_tv_serving.setVisibility(View.VISIBLE);
                    if (driverOrderModel.OrderStatus == 2 || driverOrderModel.OrderStatus == 6) {
                        driverOrderViewHolder.driver_order_list_tv_serving.setTextColor(context.getResources().getColor(R.color.color_999999));
                    } else {
                        driverOrderViewHolder.driver_order_list_tv_serving.setTextColor(context.getResources().getColor(R.color.color_fe6813));
                    }
                    driverOrderViewHolder.driver_order_list_tv_serving.setText(driverOrderModel.OrderStatusDesc);
                }
                //处理异常订单
                if (driverOrderModel.IsException) {
                    // Runs after the status handling so it overrides it: the exception tag
                    // replaces the status text in the same row.
                    driverOrderViewHolder.driver_order_list_tv_exception.setVisibility(View.VISIBLE);
                    driverOrderViewHolder.driver_order_list_tv_serving.setVisibility(View.INVISIBLE);
                }
            }
        } else if (holder instanceof InstantViewHolder) {
            InstantViewHolder instantHolder = (InstantViewHolder) holder;
            instantHolder.tv_car_type.setText(driverOrderModel.OrderTypeDesc);
            instantHolder.tv_order_id.setText("订单号：" + driverOrderModel.Id);
            int status = driverOrderModel.OrderStatus;
            // currentIndex 1 or 2 hides the time and shows money only for status 4 (TotalFee) or
            // -3 (CancelFee); 3 shows time and TotalFee; 4 shows time and shows CancelFee only for
            // statuses -4, -3 and -2. For example, index 4 with status 5 shows the time and hides
            // the money.
            if (currentIndex == 1 || currentIndex == 2) {
                instantHolder.tv_time.setVisibility(View.GONE);
                if (status == 4) {
                    instantHolder.tv_money.setVisibility(View.VISIBLE);
                    instantHolder.tv_money.setText(driverOrderModel.TotalFee);
                } else if (status == -3) {
                    instantHolder.tv_money.setVisibility(View.VISIBLE);
                    instantHolder.tv_money.setText(driverOrderModel.CancelFee);
                } else {
                    instantHolder.tv_money.setVisibility(View.GONE);
                }
            } else if (currentIndex == 3) {
                instantHolder.tv_time.setVisibility(View.VISIBLE);
                instantHolder.tv_money.setVisibility(View.VISIBLE);
                instantHolder.tv_money.setText(driverOrderModel.TotalFee);
            } else if (currentIndex == 4) {
                instantHolder.tv_time.setVisibility(View.VISIBLE);
                if (status == -4 || status == -3 || status == -2) {
                    instantHolder.tv_money.setVisibility(View.VISIBLE);
                    instantHolder.tv_money.setText(driverOrderModel.CancelFee);
                } else {
                    instantHolder.tv_money.setVisibility(View.GONE);
                }
            }
            // Set whatever the branch above chose, so a hidden tv_time still holds this order's
            // CreatedTime if a later bind makes it visible.
            instantHolder.tv_time.setText(driverOrderModel.CreatedTime);
            instantHolder.tv_start_address.setText(driverOrderModel.StartAddress);
            instantHolder.tv_end_address.setText(driverOrderModel.EndAddress);
            instantHolder.tv_state.setText(driverOrderModel.OrderStatusDesc);
        }
    }

    /**
     * OrderStyle 1 maps to TYPE_INSTANT; every other value, 0 included, maps to TYPE_YU_YUE.
     */
    @Override
    public int getItemViewType(int position) {
        DriverNormalDriverOrderListModel data = listData.get(position);
        return data.OrderStyle != 1 ? TYPE_YU_YUE : TYPE_INSTANT;
    }

    /**
     * Looks up each driver_order_item view once per inflated row so that binding does no
     * findViewById calls. As a non-static inner class, each holder keeps a reference to its
     * adapter.
     */
    public class DriverOrderViewHolder extends RecyclerView.ViewHolder {
        public TextView order_list_item_type_txt, order_list_item_id_txt, tv_order_list_item_day_time, first_location,
                second_location, third_location, order_list_item_tv_money, mu_shi_fu, driver_order_list_tv_serving,
                driver_order_list_tv_car_num_type, driver_order_list_tv_exception;
        /**
         * A layout rather than a single text view, so hiding it removes the money text together
         * with the rest of the price block.
         */
        public LinearLayout driver_order_list_ll_price;

        public DriverOrderViewHolder(View itemView) {
            super(itemView);
            order_list_item_type_txt=itemView.findViewById(R.id.order_list_item_type_txt);
            order_list_item_id_txt=itemView.findViewById(R.id.order_list_item_id_txt);
            tv_order_list_item_day_time = itemView.findViewById(R.id.tv_order_list_item_day_time);
            first_location = itemView.findViewById(R.id.first_location);
            second_location = itemView.findViewById(R.id.second_location);
            third_location = itemView.findViewById(R.id.third_location);
            order_list_item_tv_money = itemView.findViewById(R.id.order_list_item_tv_money);
            mu_shi_fu = itemView.findViewById(R.id.mu_shi_fu);
            driver_order_list_tv_serving = itemView.findViewById(R.id.driver_order_list_tv_serving);
            driver_order_list_tv_car_num_type = itemView.findViewById(R.id.driver_order_list_tv_car_num_type);
            driver_order_list_tv_exception = itemView.findViewById(R.id.driver_order_list_tv_exception);
            driver_order_list_ll_price = itemView.findViewById(R.id.driver_order_list_ll_price);
        }
    }

    /**
     * Integer-constant marker listing the two view types; with SOURCE retention it is dropped at
     * compile time and serves only for lint checks on annotated ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_YU_YUE, TYPE_INSTANT})
    @interface UseType {
    }

    /**
     * Does not rebind rows already shown; the new value applies when instant rows are next bound,
     * so the caller has to trigger a refresh to see it.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

}
