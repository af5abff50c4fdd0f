/*
 * Int codes naming the two kinds of ranking; any implementer inherits them.
 */
package com.dramerex.driver.yg_basic_service_d.entity.home;

public interface YGSRankType {
    int FLOWING_WATER = 1;//流水
    int ORDER_NUMBER  = 2;//接单数
}
