/*
 * Shows drivers as rows with name and phone and lets one be chosen. Tapping a row clears
 * isSelected on every entry and sets it on the tapped one. It then refreshes so only that row
 * shows the check image, and hands the driver to the static IDriverDispatchSelect callback.
 */
package com.ralnoza.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.interfaces.IDriverDispatchSelect;
import com.ralnoza.driver.model.CarVendorDriverList;
import com.micro.other.MicroAdapter;
import com.micro.utils.V;

import java.util.List;

public class DriverDispatchAdapter extends MicroAdapter<CarVendorDriverList> {
    private Context context;
    private List<CarVendorDriverList> list;
    /**
     * Static, so every instance shares it. It must be set before any row is tapped.
     */
    public static IDriverDispatchSelect IDriverDispatchSelect;

    public DriverDispatchAdapter(Context context, List<CarVendorDriverList> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final CarVendorDriverList carlist = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_driver_dispatch, null);

        }

        LinearLayout item_tv_driver_dispatch = (LinearLayout) V.get(convertView, R.id.item_tv_driver_dispatch);
        TextView item_tv_driver_name = (TextView) V.get(convertView, R.id.item_tv_driver_name);
        TextView item_tv_driver_phone = (TextView) V.get(convertView, R.id.item_tv_driver_phone);
        final ImageView item_tv_driver_img = (ImageView) V.get(convertView, R.id.item_tv_driver_img);

        // A new listener is set on each bind, so a recycled row's click always refers to the
        // driver now shown in it.
        item_tv_driver_dispatch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing every entry first keeps at most one driver selected at a time.
                for (CarVendorDriverList carVendorDriverList : list) {
                    carVendorDriverList.isSelected = false;
                }
                carlist.isSelected = true;
                notifyDataSetChanged();
                IDriverDispatchSelect.OnItemSelected(carlist);
            }

        });

        item_tv_driver_name.setText("" + carlist.Name);
        item_tv_driver_phone.setText("" + carlist.Mobile);

        // Visibility is set in both branches because a recycled row may still carry another
        // driver's check mark.
        if (carlist.isSelected) {
            item_tv_driver_img.setVisibility(View.VISIBLE);
        } else {
            item_tv_driver_img.setVisibility(View.GONE);
        }

        return convertView;
    }
}
