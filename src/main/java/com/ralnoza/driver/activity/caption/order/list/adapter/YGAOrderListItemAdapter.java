/*
 * Turns a flat list of orders into a day-grouped list in which a header row (view type 2) comes
 * before the first order of each calendar day and every order is an item row (view type 1).
 * resetData rebuilds the backing mData from scratch, using headMap to decide which orders open a
 * new day. bindData fills each recycled holder according to its view type, and getItemLayoutId
 * chooses the matching layout. Both attach callbacks pass header type 2 to FullSpanUtil after the
 * base class has handled the attach.
 */
package com.ralnoza.driver.activity.caption.order.list.adapter;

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
import com.ralnoza.driver.activity.order.list.adapter.YGARecyclerViewAdapter;
import com.ralnoza.driver.view.holder.YGAStickBaseViewHolder;
import com.ralnoza.driver.view.holder.YGAStickyHeadEntity;
import com.ralnoza.driver.view.sticklist.FullSpanUtil;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderListItemEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YGAOrderListItemAdapter extends YGARecyclerViewAdapter<YGSOrderListItemEntity> {

    /**
     * Holds the day strings ("yyyy-MM-dd") that already have a header in the current data; only
     * the presence of a key matters, and the value is always true.
     */
    private Map<String, Boolean> headMap = new HashMap<>();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 2);
    }

    @Override
    public void onViewAttachedToWindow(YGAStickBaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 2);
    }

    /**
     * Grouping works by day string only, so dataList should already be ordered by use time. For
     * example, days A, B, A give headA, A1, headB, B1, A2, which leaves A2 under B's header.
     */
    public void resetData(List<YGSOrderListItemEntity> dataList) {
        // Both collections are cleared together so that a day seen in earlier data still gets a
        // header in the new data.
        headMap.clear();
        mData.clear();
        for (YGSOrderListItemEntity entity : dataList) {
            // The day key is the date part of use_time, so orders at 09:00 and 18:30 on the same
            // day share one header.
            String time = YGFDateUtils.getDate2Str("yyyy-MM-dd", YGFDateUtils.parse(entity.getUse_time()));
            if (!headMap.containsKey(time)) {
                headMap.put(time, true);
                // A header entity wraps the same order as the item that follows it and adds the
                // day string, so one new day adds two rows.
                mData.add(new YGAStickyHeadEntity(entity, 2, time));
                mData.add(new YGAStickyHeadEntity(entity, 1, time));
            } else {
                mData.add(new YGAStickyHeadEntity(entity, 1, time));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void bindData(final YGAStickBaseViewHolder holder, int positionStart, int layoutPosition, String mHeadDate, final YGSOrderListItemEntity item) {
        switch (holder.getItemViewType()) {
            case 1:
                TextView orderTypeView = holder.getTextView(R.id.tv_order_type);
                TextView orderIdView = holder.getTextView(R.id.tv_order_id);
                TextView orderStatusView = holder.getTextView(R.id.tv_order_status);
                RelativeLayout useDateLayout = holder.getView(R.id.ll_use_date);
                TextView dateView = holder.getTextView(R.id.tv_date);
                RelativeLayout originLayout = holder.getView(R.id.ll_origin_address);
                TextView originView = holder.getTextView(R.id.tv_origin_address);
                RelativeLayout destinationLayout = holder.getView(R.id.ll_destination_address);
                TextView destinationView = holder.getTextView(R.id.tv_destination_address);
                LinearLayout billLayout = holder.getView(R.id.ll_bill);
                TextView feeView = holder.getTextView(R.id.tv_order_fee);

                // Only order type 4 with a use_days value gets the day count appended; for
                // example, a name with use_days "3" shows as name + "(3天)".
                if (item.getOrder_type() == 4 && !TextUtils.isEmpty(item.getUse_days())) {
                    orderTypeView.setText(item.getOrder_type_name() + "(" + item.getUse_days() + "天)");
                } else {
                    orderTypeView.setText(item.getOrder_type_name());
                }
                ImageView mWineControlView = holder.getImageView(R.id.iv_wind_control);
                // Both branches set visibility because holders are recycled, and a previously
                // risky row would otherwise keep its icon.
                if (item.isRisk_order()) {
                    mWineControlView.setVisibility(View.VISIBLE);
                } else {
                    mWineControlView.setVisibility(View.GONE);
                }
                // The listener is attached whatever the visibility, but it can only be tapped when
                // the icon is shown. It opens the tips screen with this order's risk description.
                mWineControlView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YGAWindControlTipsActivity.startWindControlTipsActivity(item.getRisk_desc());
                    }
                });
                // The id is concatenated into a String so that TextView.setText does not take an
                // int overload, which would treat the value as a resource id.
                orderIdView.setText("" + item.getOrder_id());
                orderStatusView.setText(item.getOrder_status_name());

                if (!TextUtils.isEmpty(item.getUse_time())) {
                    // Only the time of day is shown, because the date already appears in the day
                    // header above.
                    String time = YGFDateUtils.getDate2Str("HH:mm", YGFDateUtils.parse(item.getUse_time()));
                    dateView.setText(time);
                    useDateLayout.setVisibility(View.VISIBLE);
                } else {
                    useDateLayout.setVisibility(View.GONE);
                }
                // Each optional row follows the same pattern: it is filled and shown when its text
                // is non-empty and hidden otherwise, which resets any state left by a recycled
                // holder.
                if (!TextUtils.isEmpty(item.getStart_address())) {
                    originView.setText(item.getStart_address());
                    originLayout.setVisibility(View.VISIBLE);
                } else {
                    originLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getEnd_address())) {
                    destinationView.setText(item.getEnd_address());
                    destinationLayout.setVisibility(View.VISIBLE);
                } else {
                    destinationLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getFee())) {
                    feeView.setText(item.getFee());
                    billLayout.setVisibility(View.VISIBLE);
                } else {
                    billLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Header rows show only the day string passed in by the base adapter.
                holder.setText(R.id.tv_head_date, mHeadDate);
                break;
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        switch (viewType) {
            case 2:
                return R.layout.yga_layout_order_list_item_head;
            case 1:
                return R.layout.yga_layout_order_list_item;
        }
        // Any view type other than 1 or 2 falls back to the order item layout.
        return R.layout.yga_layout_order_list_item;
    }
}
