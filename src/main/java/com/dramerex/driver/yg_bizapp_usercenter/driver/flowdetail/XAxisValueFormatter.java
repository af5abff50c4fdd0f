/*
 * Labels the x axis of the flow bar chart from a map of x position to bar data; positions with no
 * bar, or a bar with no date, get an empty label. The map is kept by reference, so later changes
 * by the caller appear on the next draw.
 */
package com.dramerex.driver.yg_bizapp_usercenter.driver.flowdetail;

import com.dramerex.driver.yg_basic_service_d.entity.login.YGSRecordDetailResult;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.HashMap;

/**
 * 流水柱状图横轴：x 位置上有柱子时显示该柱的日期文字，其他位置不显示。
 */
public class XAxisValueFormatter extends ValueFormatter {
    private final HashMap<Integer, YGSRecordDetailResult.FlowDetailBean.ListBean> labels;

    public XAxisValueFormatter(HashMap<Integer, YGSRecordDetailResult.FlowDetailBean.ListBean> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        // The axis value is rounded to the nearest int key, so both 1.6 and 2.4 look up 2.
        YGSRecordDetailResult.FlowDetailBean.ListBean bean = labels.get(Math.round(value));
        return bean == null || bean.getDate() == null ? "" : bean.getDate();
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // Axis labels use the same lookup as any other value.
        return getFormattedValue(value);
    }
}
