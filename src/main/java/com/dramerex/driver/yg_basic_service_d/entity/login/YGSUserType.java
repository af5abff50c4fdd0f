/*
 * Integer codes for user types, shared as interface constants with values from 1 to 3.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

public interface YGSUserType {
    /**
     * 未加入
     */
    int NOR_JOINED = 1;

    /**
     * 车商
     */
    int VENDOR = 2;

    /**
     * 司机
     */
    int DRIVER = 3;
}
