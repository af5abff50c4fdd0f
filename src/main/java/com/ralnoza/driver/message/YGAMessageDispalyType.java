/*
 * String values of a message body's display field, which handAlert and the dispatcher compare with
 * equals.
 */
package com.ralnoza.driver.message;

public interface YGAMessageDispalyType {
    //顶部通知提示
    String TOP_HINT = "top_hint";
    //弹框显示单个按钮“查看”/“确定”，点击后跳转
    public static final String ALERT_ONE_BUTTON = "one_btn_alert";
    //弹框显示两个按钮“查看”/“确定”，点击“查看”后跳转
    public static final String ALERT_TWO_BUTTON = "two_btn_alert";
    //直接跳转字段
    public static final String DIRECT_OPEN = "direct_open";
}
