/*
 * An image folder for the picker: its name, path, cover image and image list. Two folders are
 * equal when their paths and names match ignoring case.
 */
package com.ralnoza.driver.driver.view.imagePicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {

    public String name;       //当前文件夹的名字
    public String path;       //当前文件夹的路径
    public ImageItem cover;     //当前文件夹需要要显示的缩略图
    public ArrayList<ImageItem> images;   //当前文件夹下所有图片的集合

    @Override
    public boolean equals(Object o) {
        // An argument of another type throws ClassCastException, which is logged, and then
        // reference equality decides.
        try {
            ImageFolder other = (ImageFolder) o;
            return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
