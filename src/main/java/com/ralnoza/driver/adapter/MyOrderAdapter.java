/*
 * Shows orders as rows with the order number, service type, first date, start and end addresses
 * and base price. Below these is a status area chosen from Status and DriverId. Tapping the
 * dispatch-driver label passes the order to the static IDispatchDriverResult callback.
 */
package com.ralnoza.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.interfaces.IDispatchDriverResult;
import com.ralnoza.driver.model.MiniCarOrder;
import com.micro.other.MicroAdapter;
import com.micro.utils.L;
import com.micro.utils.V;
import com.micro.view.annotation.ContentView;

import java.util.List;

@ContentView(R.layout.item_layout_my_order)
public class MyOrderAdapter extends MicroAdapter<MiniCarOrder> {
    private Context context;
    private List<MiniCarOrder> list;
    /**
     * Static, so every instance shares it. It must be set before a dispatch label is tapped.
     */
    public static IDispatchDriverResult IDispatchDriverResult;

    public MyOrderAdapter(Context context, List<MiniCarOrder> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MiniCarOrder carlist = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_my_order, null);

        }
        L.I(list.size() + "adapter长度~~");
        TextView item_tv_service_typename = (TextView) V.get(convertView, R.id.item_tv_service_typename);
        TextView item_tv_service_firstday = (TextView) V.get(convertView, R.id.item_tv_service_firstday);
        TextView item_tv_dispatch_driver = (TextView) V.get(convertView, R.id.item_tv_dispatch_driver);
        TextView item_tv_free_cancle = (TextView) V.get(convertView, R.id.item_tv_free_cancle);
        TextView item_tv_start_address = (TextView) V.get(convertView, R.id.item_tv_start_address);
        TextView item_tv_end_address = (TextView) V.get(convertView, R.id.item_tv_end_address);
        TextView item_tv_base_price = (TextView) V.get(convertView, R.id.item_tv_base_price);
        RelativeLayout item_tv_prompt_info = (RelativeLayout) V.get(convertView, R.id.item_tv_prompt_info);
        TextView orderId = (TextView) V.get(convertView, R.id.item_tv_order_number);
        orderId.setText("订单号：\t" + carlist.Id);
        item_tv_service_typename.setText("" + carlist.ServiceTypeName);
        // The trailing tabs pad the date text on the right.
        item_tv_service_firstday.setText(carlist.FirstDateStr+"\t\t\t");
        item_tv_start_address.setText("\t" + carlist.StartAddress);
        item_tv_end_address.setText("\t" + carlist.EndAddress);
        item_tv_base_price.setText(carlist.BasePrice);
        // Example: Status "1" with DriverId "0" shows only the dispatch label. Status "1" with any
        // other DriverId shows the fixed dispatched-driver text instead. Any other status shows
        // StatusName and hides both the dispatch label and the prompt area.
        if ("1".equals(carlist.Status)) {
            if ("0".equals(carlist.DriverId)) {
                item_tv_dispatch_driver.setVisibility(View.VISIBLE);
                item_tv_free_cancle.setVisibility(View.GONE);
            } else {
                item_tv_dispatch_driver.setVisibility(View.GONE);
                item_tv_free_cancle.setVisibility(View.VISIBLE);
                item_tv_free_cancle.setText("已派司机");
            }
        } else {
            item_tv_free_cancle.setText("" + carlist.StatusName);
            item_tv_dispatch_driver.setVisibility(View.GONE);
            item_tv_free_cancle.setVisibility(View.VISIBLE);
            item_tv_prompt_info.setVisibility(View.GONE);
        }
        // The listener is attached on every bind, even when the label is hidden, so it always
        // refers to the order now in this row.
        item_tv_dispatch_driver.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IDispatchDriverResult.OnClickListener(carlist);
            }
        });
        return convertView;
    }
}
