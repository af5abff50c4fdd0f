/*
 * Serializable title, message and QR code address that are shown together in one popup.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

/**
 * 二维码弹出对象
 */
public class QRCodeAlertBean implements Serializable {
    private static final long serialVersionUID = 6784968173661553980L;
    public String title;// 标题
    public String message;//  内容
    public String qrUrl; // 二维码地址
}
