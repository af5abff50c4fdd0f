// Small working replacement for MPAndroidChart's LineData under its real name (same as data.o).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends o {
    public LineData(List<ILineDataSet> dataSets) {
        super(dataSets);
    }
}
