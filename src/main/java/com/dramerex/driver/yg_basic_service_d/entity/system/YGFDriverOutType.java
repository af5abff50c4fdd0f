package com.dramerex.driver.yg_basic_service_d.entity.system;

/**
 * 司机出车类型
 */

public interface YGFDriverOutType {
    //    整备出车
    int DRIVER_COLLECT_CAR = 0;

    //直接出车
    int DRIVER_OUT_CAR = 1;
}
