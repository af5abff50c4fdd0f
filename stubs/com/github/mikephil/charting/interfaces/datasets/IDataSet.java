// Small working replacement for MPAndroidChart's IDataSet: the value ranges of one data set.
package com.github.mikephil.charting.interfaces.datasets;

public interface IDataSet {
    int getEntryCount();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
