/*
 * Push message payload: title, text, alert and display type, an operation code and an optional
 * jump URL, image or controller name. The Javadoc above OperationId lists the operation codes, and
 * toString gives a one-line view for logs.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class JPushInfo implements Serializable {

    /**
     * OperationId : 1
     * AlertType : 1
     * Title : 新派单提醒
     * Message : 您有一条新的派单
     */

    public String Message;//内容

    public boolean ContainsPageNeedJump;
    public int ShowType; // 2：表示通用webview展示
    public int AlertType;//操作类型，1是跳转 3是推送



    /**
     *  1有人抢单
     *  2用户取消了订单
     *  3用户取消了订单
     *  4用户取消了订单
     *  11派单信息里匹配的订单和现在得到的通知的订单一样就更新派单页面
     *  13请求系统配置
     */
    public int OperationId;// AlertType==1跳转




    public String Url;// 当AlertType==1才跳转
    public String Title;//标题
    public String ImageUrl;
    public String MessageJumpController;


    public String IosControllerName;
    public int notificationId;

    /**
     * Concatenates eight fields; ContainsPageNeedJump, ImageUrl and MessageJumpController are left
     * out of the output. A null string prints as null inside the quotes, so an unset Title shows
     * as Title='null'.
     */
    @Override
    public String toString() {
        return "JPushInfo{" +
                "OperationId=" + OperationId +
                ", Url='" + Url + '\'' +
                ", AlertType=" + AlertType +
                ", Title='" + Title + '\'' +
                ", Message='" + Message + '\'' +
                ", ShowType=" + ShowType +
                ", IosControllerName='" + IosControllerName + '\'' +
                ", notificationId=" + notificationId +
                '}';
    }
}
