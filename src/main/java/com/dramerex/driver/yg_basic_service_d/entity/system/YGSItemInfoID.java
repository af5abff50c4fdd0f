/*
 * Int constants for item identifiers; all fifteen values are distinct, running from 1 to 25 with
 * gaps, and those from 21 to 25 carry no comment.
 */
package com.dramerex.driver.yg_basic_service_d.entity.system;

public interface YGSItemInfoID {
    int VENTOR_ACCOUNT_ID = 21;
    int CAPTION_ORDER_LIST = 22;
    int CALL_CAPTION = 23;
    int COMPLIANCE_C = 24;
    int INCIDENTALLY_ORDER = 25;

    // 常见问题
    int COMMON_PROBLEM = 1;
    // 课堂学习
    int CLASSROOM_LEARNING = 2;
    // 我的权益
    int MY_RIGHT = 3;
    //我的账户
    int DRIVER_ACCOUNT_ID = 4;
    // 我的行程
    int MY_TRIP_ID = 7;
    // 我的成绩
    int MY_GRADE = 8;
    // 礼品兑换
    int FLIGHTS_AWARDS = 19;

    //服务分ID
    int SERVER_SCORE_ID = 9;

    //    网约车司机认证
    int NERWORK_CAR_AUTHENTICATION = 10;
    // 完善信息
    int PERFECT_INFORMATION = 12;

}
