/*
 * Immutable result of one check, built in a single constructor call and read through getters. It
 * implements Serializable so it can be put into Intent or Bundle extras.
 */
package com.ralnoza.driver.activity.ordercheck;

import java.io.Serializable;

/**
 * 一项检测结果。type：1 网络，2 定位，3 账号，4 听单状态，5 听单模式，6 冷热区；
 * level：1 通过，2 异常，3 提示；code 是该项的具体情况，结果页按它决定点击后的动作。
 */
public class OrderCheckEvent implements Serializable {

    private int type;
    private int code;
    /**
     * title, subtitle, reason and btnText are display strings stored as passed, with no null
     * checks.
     */
    private String title;
    private String subtitle;
    private int level;
    private String reason;
    private String btnText;

    public OrderCheckEvent(int type, int code, String title, String subtitle, int level, String reason, String btnText) {
        this.type = type;
        this.code = code;
        this.title = title;
        this.subtitle = subtitle;
        this.level = level;
        this.reason = reason;
        this.btnText = btnText;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getLevel() {
        return level;
    }

    public String getReason() {
        return reason;
    }

    public String getBtnText() {
        return btnText;
    }
}
