/*
 * Shared int codes 0 to 3; fields of an interface are implicitly public static final constants.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

//0启动转单 1启动成功 2启动失败 3转单中
public interface YGSReassignResultType {
    int LAUNCH_RESSIGNMENT = 0;
    int RESSIGNMENT_SUCCESS = 1;
    int RESSIGNMENT_FAIL = 2;
    int RESSIGNMENTING = 3;
}
