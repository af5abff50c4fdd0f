/*
 * Values of a message's type field, matched by exact string equality across the message code.
 */
package com.ralnoza.driver.message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface YGAMessageType {

    /**
     * 预约单推送信息
     */
    String BOOK_NEW_ORDER_TYPE = "book_new_order";
    /**
     * 及时单新订单类型
     */
    public static final String APSP_NEW_ORDER_TYPE = "asap_new_order";
    /**
     * 有抢单成功的消息体
     */
    public static final String GRAB_ASAP_ORDER_SUCCESS = "grab_asap_order_success";
    /**
     * 有抢单成功的消息体
     */
    public static final String GRAB_BOOK_ORDER_SUCCESS = "grab_book_order_success";

    //订单收益到账
    public static final String ORDER_ARRIVED_REVENUE = "order_arrived_revenue";


    public static final String SEASSIGN_COMPLAINTS_SUCCESS = "seassign_complaints_success";//改派投诉成功

    public static final String SEASSIGN_COMPLAINTS_FAILE = "seassign_complaints_faile";//改派投诉失败

    public static final String SYSTRM_DISPATCH_NEW_ORDER_TYPE = "system_dispatch_asap_new_order";//及时单系统指派的信息体

    public static final String DISPATCH_ORDER_GIVE_VENTOR = "dispatch_order_give_verntor";//调度单分派服务商给自己

    public static final String ORDER_COMPLETED_REWARD = "order_completed_reward";//订单完成任务即时推送通知

    public static final String DRIVER_WAS_OFFLINE = "driver_was_offline";//车主被下线信息

    public static final String BOOK_ORDER_CANCEL = "book_order_cancel";   //客户取消预约单
    /**
     * When the app is in the foreground but the home page is not on top, this type is shown as a
     * notification instead of being dispatched.
     */
    public static final String BOOK_ORDER_REMIND = "book_order_remind";   //预约单提醒 已接单

    public static final String ASAP_ORDER_CANCEL = "asap_order_cancel";   //客户取消及时单

    public static final String LOGIN_OTHER_DEVICE = "login_other_device";//账号在其他设备登录

    public static final String NEW_MESSAGE = "message_storage";//新消息，请进入消息中心查看
    public static final String NEW_NOTIFICATION = "message_notice"; //新通知，请进入消息中心查看


    /**
     * Source-retained annotation with no members, so it places no constraint at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {
    }


}
