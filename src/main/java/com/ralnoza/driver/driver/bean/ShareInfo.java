/*
 * Share content: icon, title, text, link and an optional Bitmap image.
 */
package com.ralnoza.driver.driver.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public  class ShareInfo implements Serializable {
    public String Icon;//图标
    public String Title;//标题
    public String Description;//内容
    public String Url;
    public Bitmap bitmap;

}
