/*
 * Shows each car in the list as a row with its name and vehicle number. A row layout is inflated
 * only when no view is offered for reuse.
 */
package com.ralnoza.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.model.CarVendorCarList;
import com.micro.other.MicroAdapter;
import com.micro.utils.Q;
import com.micro.utils.V;

import java.util.List;

public class CarBrandAdapter extends MicroAdapter<CarVendorCarList> {
    private Context context;
    private List<CarVendorCarList> list;

    public CarBrandAdapter(Context context, List<CarVendorCarList> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The position must lie within the list. A null entry would throw when its fields are read
        // below.
        CarVendorCarList carlist = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_car_brand, null);

        }
        // Child views are fetched through V.get on the row view, whether it was just inflated or
        // recycled.
        TextView item_tv_car_brand = (TextView) V.get(convertView, R.id.item_tv_car_brand);
        TextView item_tv_car_num = (TextView) V.get(convertView, R.id.item_tv_car_num);

        // An empty field clears the text, so a recycled row does not keep the previous car's text.
        if (!Q.isEmpty(carlist.CarName)) {
            item_tv_car_brand.setText("" + carlist.CarName);

        } else {
            item_tv_car_brand.setText("");
        }
        if (!Q.isEmpty(carlist.VehicleNumber)) {
            item_tv_car_num.setText("" + carlist.VehicleNumber);

        } else {
            item_tv_car_num.setText("");
        }

        return convertView;
    }
}
