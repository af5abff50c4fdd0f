// Small working replacement for MPAndroidChart's GradientColor, called here by its obfuscated name (g.a_2).
package com.github.mikephil.charting.g;

public class a_2 {
    private final int startColor, endColor;

    public a_2(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }
}
