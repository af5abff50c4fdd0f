// Small working replacement for MPAndroidChart's Entry: one (x, y) point plus optional data.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x, y;
    /**
     * No getter exposes this here, unlike MPAndroidChart's getData.
     */
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
