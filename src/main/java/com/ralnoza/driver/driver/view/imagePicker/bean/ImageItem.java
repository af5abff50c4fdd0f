/*
 * A plain serializable holder of one local image's name, path, size, dimensions, MIME type and
 * creation time, with public fields and no logic.
 */
package com.ralnoza.driver.driver.view.imagePicker.bean;

import java.io.Serializable;

/**
 * 一张本地图片的信息
 */
public class ImageItem implements Serializable {
    public String name;       //图片的名字
    public String path;       //图片的路径
    public long size;         //图片的大小
    public int width;         //图片的宽度
    public int height;        //图片的高度
    public String mimeType;   //图片的类型
    public long addTime;      //图片的创建时间
}
