/*
 * Defines seven order type codes and an IntDef annotation for lint checks on ints meant to hold
 * them.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The codes are not consecutive: 4, 5, 11, 12, 15, 21 and 22 are used. A range check cannot stand
 * in for membership; compare against the constants or use the annotation.
 */
public interface YGSOrderType {
    /**
     * 大交通即时用车
     */
    int order_type_car_asap = 5;

    /**
     * 大交通预约用车
     */
    int order_type_car_booking = 15;

    /**
     * 包车约日租预约用车
     */
    int order_type_car_daily_rent = 4;

    /**
     * 接机预约用车
     */
    int order_type_car_pickon_plane = 11;

    /**
     * 送机预约用车
     */
    int order_type_car_dropoff_plane = 12;

    /**
     * 接车预约用车
     */
    int order_type_car_pickon_train = 21;

    /**
     * 送车预约用车
     */
    int order_type_car_dropoff_train = 22;

    /**
     * SOURCE retention drops the annotation after compiling, so reflection cannot read it at
     * runtime.
     */
    @IntDef({order_type_car_asap,order_type_car_booking,order_type_car_daily_rent,
            order_type_car_pickon_plane,order_type_car_dropoff_plane,
            order_type_car_pickon_train,order_type_car_dropoff_train})
    @Retention(RetentionPolicy.SOURCE)
    @interface OrderType{}
}
