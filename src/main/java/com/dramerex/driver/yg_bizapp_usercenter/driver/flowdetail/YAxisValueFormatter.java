/*
 * Formats y-axis amounts with at most one decimal and no trailing zero; for example, 12.0 gives
 * "12" and 12.46 gives "12.5".
 */
package com.dramerex.driver.yg_bizapp_usercenter.driver.flowdetail;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * 流水柱状图纵轴：金额，最多一位小数（如 "0"、"150"、"12.5"）。
 */
public class YAxisValueFormatter extends ValueFormatter {
    /**
     * One instance is reused for every call on this formatter.
     */
    private final DecimalFormat format = new DecimalFormat("0.#");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
