/*
 * Int codes 1 through 6 naming the order states a scheduling query can ask for; the class holds
 * nothing else.
 */
package com.dramerex.driver.yg_basic_service_d.entity;

public class SchedulingQueryStrategy {
    public static final int UNFINISHED_ORDER = 1;//未完成订单
    public static final int FINISHED_ORDER = 2;//已完成
    public static final int CANCELED_ORDER = 3;//已取消
    public static final int UNPAYMENT_ORDER = 4;//待支付
    public static final int COMPLETE_ORDER = 5;//已搞定
    public static final int COMPLAINT_ORDER = 6;//已投诉

}
