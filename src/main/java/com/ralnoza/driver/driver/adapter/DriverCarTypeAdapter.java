/*
 * Turns a list of car types into rows showing each model name and its description, reusing
 * inflated rows through a view holder kept in the row's tag.
 */
package com.ralnoza.driver.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.bean.DriverCarTypeListInfo;

import java.util.List;

/**
 * 车型列表: 车型名称和说明
 */
public class DriverCarTypeAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    private final List<DriverCarTypeListInfo> listData;

    /**
     * The list is kept by reference, so the caller changes it and calls notifyDataSetChanged to
     * refresh the rows.
     */
    public DriverCarTypeAdapter(Context context, List<DriverCarTypeListInfo> listData) {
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
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up once; a recycled row brings its holder
        // back through the tag, so only the two texts are reset.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.driver_car_type_item, parent, false);
            holder = new ViewHolder();
            holder.tv_car_model_name = (TextView) convertView.findViewById(R.id.tv_car_model_name);
            holder.tv_car_info = (TextView) convertView.findViewById(R.id.tv_car_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DriverCarTypeListInfo info = listData.get(position);
        holder.tv_car_model_name.setText(info.CarModelName);
        holder.tv_car_info.setText(info.CarInfo);
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_car_model_name, tv_car_info;
    }
}
