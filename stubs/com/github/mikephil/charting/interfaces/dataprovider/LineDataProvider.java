// Small working replacement for MPAndroidChart's LineDataProvider (the line data comes as data.o = LineData).
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.o;

public interface LineDataProvider {
    /**
     * Only getLineData is declared in this stub; the library's LineDataProvider also declares
     * getAxis.
     */
    o getLineData();
}
