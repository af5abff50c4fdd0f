/*
 * Wraps one order service detail snapshot in a serializable event, exposed through the public data
 * field.
 */
package com.ralnoza.driver.activity.order.windControl.event;

import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderServiceDetailData;

import java.io.Serializable;

/**
 * 实时费用变化
 */

public class RealFeeChangeEvent implements Serializable {

    public YGSOrderServiceDetailData data;

    public RealFeeChangeEvent(YGSOrderServiceDetailData data) {
        this.data = data;
    }
}
