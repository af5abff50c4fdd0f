package com.ralnoza.driver.driver.view.imagePicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * <p>描述：显示图片的接口，由外部传入具体实现</p>
 */
public interface ImageLoader extends Serializable {
    /**
     * 缩略图
     * @param activity 上下文
     * @param path 图片地址
     * @param imageView 显示图片控件
     * @param width 图片宽度
     * @param height 图片高度
     */
    void displayImage(Activity activity, String path, ImageView imageView,int width, int height);

    /**
     * 预览图
     * @param activity  上下文
     * @param path  图片地址
     * @param imageView 显示图片控件
     * @param width 图片宽度
     * @param height 图片高度
     */
    void displayImagePreview(Activity activity, String path, ImageView imageView,int width, int height);

    /**
     * 清除图片缓存
     */
    void clearMemoryCache();
}
