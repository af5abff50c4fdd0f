// Small working replacement for MPAndroidChart's ValueFormatter (3.1 style): turns values into label text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        // Rounds to one decimal with digit grouping in this stub, unlike the library, which
        // returns String.valueOf(value).
        return new DecimalFormat("###,###,##0.#").format(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
