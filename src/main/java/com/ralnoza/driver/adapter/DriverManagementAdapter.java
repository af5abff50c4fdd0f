/*
 * ListView adapter that builds each row in code as a horizontal LinearLayout with two TextViews,
 * name then mobile. Every getView call refills them from DriverListInfo.
 */
package com.ralnoza.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoza.driver.base.DriverListInfo;

import java.util.List;

/**
 * 司机管理列表：每行显示司机姓名和手机号
 */
public class DriverManagementAdapter extends BaseAdapter {
    private Context context;
    private List<DriverListInfo> list;

    public DriverManagementAdapter(Context context, List<DriverListInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and its children are found by index, so child 0 must
        // stay the name and child 1 the mobile.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            // 15dp in pixels (45 at density 3), used on all four sides.
            int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setPadding(padding, padding, padding, padding);
            TextView name = new TextView(context);
            name.setTextColor(Color.parseColor("#333333"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Width 0 with weight 1 gives the name all the space the mobile number doesn't take.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView mobile = new TextView(context);
            mobile.setTextColor(Color.parseColor("#666666"));
            mobile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.addView(mobile);
        }
        // A null name or mobile shows as empty text, which also clears whatever a recycled row
        // displayed.
        DriverListInfo driver = list.get(position);
        ((TextView) row.getChildAt(0)).setText(driver.Name == null ? "" : driver.Name);
        ((TextView) row.getChildAt(1)).setText(driver.Mobile == null ? "" : driver.Mobile);
        return row;
    }
}
