// Small working replacement for MPAndroidChart's BarEntry, called here by its obfuscated name (data.c_2).
package com.github.mikephil.charting.data;

public class c_2 extends Entry {
    public c_2(float x, float y) {
        super(x, y, null);
    }
}
