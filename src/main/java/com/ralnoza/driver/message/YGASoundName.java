package com.ralnoza.driver.message;

/**
 * 接单相关声音名
 */

public interface YGASoundName {

    /**
     * 到达上车点语音朗读
     */
    String ARRIVE_ADDRESS = "yg_driver_arrive_addres";
    /**
     * 订单已取消语音朗读
     */
    String CANCEL_ASAP_ORDER = "yg_driver_cancel_asap_order";

    /**
     * 尊敬的车主,您已到达上车点,本次奖励,x元
     */
    String ORDER_ARRIVED_REVENUE = "yg_driver_order_arrived_revenue";


    /**
     * 尊敬的车主，您已完成$条订单，奖励$元
     */
    String ORDER_COMPLETED_REWARD = "yg_driver_order_completed_reward";

    /**
     * 预约单接单提醒语音朗读文件
     */
    String BOOK_ORDER_REMIND = "yg_driver_book_order_remind";
    /**
     * mp3文件
     */
    String BOOK_ORDER_REMIND_MP3 = "yg_driver_book_order_remind.mp3";
    /**
     * 系统派单提醒语音朗读文件
     */
    String SYSTEM_DISPATCH = "yg_driver_system_dispatch";
    /**
     * mp3文件
     */
    String SYSTEM_DISPATCH_MP3 = "yg_driver_system_dispatch.mp3";
    /**
     * 抢单提醒语音朗读文件
     */
    String REWARD_ORDER = "yg_driver_reward_order";
    /**
     * mp3文件
     */
    String REWARD_ORDER_MP3 = "yg_driver_reward_order.mp3";
    /**
     * 嘀嘀声
     */
    String DANG = "yg_driver_dang";
    /**
     * 新订单提醒
     */
    String NEW_ORDER = "yg_driver_new_order";

    /**
     * 新订单提醒mp3
     */
    String NEW_ORDER_MP3 = "yg_driver_new_order.mp3";
}
