// Small working replacement for MPAndroidChart's IBarDataSet, called here by its obfuscated name (e.b.a_2).
package com.github.mikephil.charting.e.b;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public interface a_2 extends IDataSet {
}
