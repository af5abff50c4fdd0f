/*
 * Turns a list of commission entries into rows showing each car model and its rate with a percent
 * sign, reusing inflated rows through a view holder kept in the row's tag.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.ChouChengListInfo;

import java.util.List;

/**
 * 抽成比例列表: 车型名称和抽成比例
 */
public class DriverChouChengAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    private final List<ChouChengListInfo> listData;

    /**
     * The list is kept by reference, so the caller changes it and calls notifyDataSetChanged to
     * refresh the rows.
     */
    public DriverChouChengAdapter(Context context, List<ChouChengListInfo> listData) {
        this.layoutInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up once; a recycled row brings its holder
        // back through the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.driver_chou_cheng_item, parent, false);
            holder = new ViewHolder();
            holder.tv_car_model_name = (TextView) convertView.findViewById(R.id.tv_car_model_name);
            holder.tv_rate = (TextView) convertView.findViewById(R.id.tv_rate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChouChengListInfo info = listData.get(position);
        holder.tv_car_model_name.setText(info.CarModelName);
        // The rate is shown in its string form with "%" appended directly, without any scaling.
        holder.tv_rate.setText(info.Rate + "%");
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_car_model_name, tv_rate;
    }
}
