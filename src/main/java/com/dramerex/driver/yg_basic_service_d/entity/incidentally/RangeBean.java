/*
 * Holds a range setting made of an int scale and a tip string, which default to 0 and null when
 * the JSON lacks them.
 */
package com.dramerex.driver.yg_basic_service_d.entity.incidentally;

import java.io.Serializable;

public class RangeBean implements Serializable {
    /**
     * scale : 20
     * tip : xxxxxx
     */

    private int scale;
    private String tip;

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
