/*
 * Turns a flat list of orders into a RecyclerView list grouped under date headers. resetData
 * rebuilds the adapter's mData from the orders. It puts a header entry (view type 2) before the
 * first order of each yyyy-MM-dd date, and adds a row entry (view type 1) for every order.
 * getItemLayoutId and bindData then pick a layout and fill it by those two view types, while the
 * attach hooks hand type 2 to FullSpanUtil. headMap is shared state that only resetData uses, to
 * remember which dates already have a header.
 */
package com.ralnoza.driver.activity.order.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jryghq.framework.utils.YGFDateUtils;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.agreement.YGAWindControlTipsActivity;
import com.ralnoza.driver.view.holder.YGAStickBaseViewHolder;
import com.ralnoza.driver.view.holder.YGAStickyHeadEntity;
import com.ralnoza.driver.view.sticklist.FullSpanUtil;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderListItemEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表适配器，按用车日期分组并显示吸顶日期头
 */

public class YGAOrderListItemAdapter extends YGARecyclerViewAdapter<YGSOrderListItemEntity> {
    /**
     * Only the keys matter: a date present here already has its header in mData. It is cleared at
     * the start of each resetData, so dates from an earlier list never suppress a header.
     */
    private Map<String, Boolean> headMap = new HashMap<>();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Both attach hooks name the same header type 2 used by getItemLayoutId and resetData, so
        // a change to the header type must be made in all of these places.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 2);
    }

    @Override
    public void onViewAttachedToWindow(YGAStickBaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 2);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Any type other than 1 or 2 falls back to the order row layout.
        switch (viewType) {
            case 1:
                return R.layout.yga_layout_order_list_item;
            case 2:
                return R.layout.yga_layout_order_list_item_head;
            default:
                return R.layout.yga_layout_order_list_item;

        }
    }

    @Override
    public void bindData(YGAStickBaseViewHolder holder, int position, int itemViewType, String header, final YGSOrderListItemEntity item) {
        // Switches on the holder's own view type rather than the itemViewType argument; a type
        // other than 1 or 2 binds nothing.
        switch (holder.getItemViewType()) {
            case 1:
                TextView tvOrderType = holder.getTextView(R.id.tv_order_type);
                TextView tvOrderId = holder.getTextView(R.id.tv_order_id);
                ImageView ivWindControl = holder.getImageView(R.id.iv_wind_control);
                TextView tvOrderStatus = holder.getTextView(R.id.tv_order_status);

                RelativeLayout llUseDate = (RelativeLayout) holder.getView(R.id.ll_use_date);
                TextView tvDate = holder.getTextView(R.id.tv_date);

                RelativeLayout llOriginAddress = (RelativeLayout) holder.getView(R.id.ll_origin_address);
                TextView tvOriginAddress = holder.getTextView(R.id.tv_origin_address);

                RelativeLayout llDestinationAddress = (RelativeLayout) holder.getView(R.id.ll_destination_address);
                TextView tvDestinationAddress = holder.getTextView(R.id.tv_destination_address);

                LinearLayout llBill = (LinearLayout) holder.getView(R.id.ll_bill);
                TextView tvOrderFee = holder.getTextView(R.id.tv_order_fee);

                // Only type 4 with a non-empty day count gets the count appended, e.g. name "X"
                // and use_days "3" give "X(3天)".
                if (item.getOrder_type() == 4 && !TextUtils.isEmpty(item.getUse_days())) {
                    tvOrderType.setText(item.getOrder_type_name() + "(" + item.getUse_days() + "天)");
                } else {
                    tvOrderType.setText(item.getOrder_type_name());
                }

                // Visibility is set in both branches because holders are recycled, and a row bound
                // after a risk order would otherwise keep its icon.
                if (item.isRisk_order()) {
                    ivWindControl.setVisibility(View.VISIBLE);
                } else {
                    ivWindControl.setVisibility(View.GONE);
                }
                // A new listener is set on every bind, so a click reads the risk description of
                // the item now in this holder, not of one bound earlier.
                ivWindControl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YGAWindControlTipsActivity.startWindControlTipsActivity(item.getRisk_desc());
                    }
                });

                // Concatenation makes a String, so setText shows the id as text rather than
                // treating a numeric value as a string resource id.
                tvOrderId.setText(item.getOrder_id() + "");

                tvOrderStatus.setText(item.getOrder_status_name());

                // Each optional section below is shown only with non-empty data and hidden
                // otherwise, in both branches for recycled rows. The row shows only the HH:mm
                // part, because the day is in the header.
                if (!TextUtils.isEmpty(item.getUse_time())) {
                    tvDate.setText(YGFDateUtils.getDate2Str("HH:mm", YGFDateUtils.parse(item.getUse_time())));
                    llUseDate.setVisibility(View.VISIBLE);
                } else {
                    llUseDate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getStart_address())) {
                    tvOriginAddress.setText(item.getStart_address());
                    llOriginAddress.setVisibility(View.VISIBLE);
                } else {
                    llOriginAddress.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getEnd_address())) {
                    tvDestinationAddress.setText(item.getEnd_address());
                    llDestinationAddress.setVisibility(View.VISIBLE);
                } else {
                    llDestinationAddress.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getFee())) {
                    tvOrderFee.setText(item.getFee());
                    llBill.setVisibility(View.VISIBLE);
                } else {
                    llBill.setVisibility(View.GONE);
                }
                break;
            case 2:
                // header is the yyyy-MM-dd string that resetData stored with this entry.
                holder.setText(R.id.tv_head_date, header);
                break;

        }

    }

    public void resetData(List<YGSOrderListItemEntity> dataList) {
        headMap.clear();
        mData.clear();
        // Entries keep input order with no sorting, so dates must arrive grouped: dates A, A, B
        // give headA, A, A, headB, B, but A, B, A gives headA, A, headB, B, A, placing the last A
        // under B's header.
        for (YGSOrderListItemEntity item : dataList) {
            String date = YGFDateUtils.getDate2Str("yyyy-MM-dd", YGFDateUtils.parse(item.getUse_time()));
            if (!headMap.containsKey(date)) {
                headMap.put(date, true);
                // The header is added before its row so it sits directly above the first order of
                // that date; it carries the same item as that row.
                mData.add(new YGAStickyHeadEntity(item, 2, date));
                mData.add(new YGAStickyHeadEntity(item, 1, date));
            } else {
                mData.add(new YGAStickyHeadEntity(item, 1, date));
            }

        }
        // Rebinds the whole list, since both headers and rows may have changed.
        notifyDataSetChanged();
    }



}
