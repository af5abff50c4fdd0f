/*
 * Plain holder for a rectangle's origin and size as floats; toString prints all four values.
 */
package com.ralnoza.driver.driver.bean;

/**
 * 网页中调起弹框的控件位置
 */
public class SourceViewRectModel {
    public float x;
    public float y;
    public float width;
    public float height;

    @Override
    public String toString() {
        return "SourceViewRectModel{" + "x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + '}';
    }
}
