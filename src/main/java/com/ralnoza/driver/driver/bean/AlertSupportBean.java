package com.ralnoza.driver.driver.bean;

import java.util.List;

/**
 * Describes an alert to show, with its style, title, message, buttons and the rectangle of the
 * control that opened it.
 */
public class AlertSupportBean {

    public int preferredStyle;//弹框样式 0 Alert， 1:ActionSheet
    public String title;// 标题
    public String message;//文案
    public List<ButtonInfo> actionButtons;
    public SourceViewRectModel sourceViewRect;// 调用alert的控件的 坐标点

    /**
     * Debug string in which buttons and the rectangle print through their own toString, and any
     * null field prints as null.
     */
    @Override
    public String toString() {
        return "AlertSupportBean{" +
                "preferredStyle=" + preferredStyle +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", actionButtons=" + actionButtons +
                ", sourceViewRect=" + sourceViewRect +
                '}';
    }
}
