// Small working replacement for MPAndroidChart's LineData, called here by its obfuscated name (data.o).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class o extends ChartData<ILineDataSet> {
    public o(List<ILineDataSet> dataSets) {
        super(dataSets);
    }
}
