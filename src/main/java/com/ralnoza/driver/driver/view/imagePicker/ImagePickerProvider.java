package com.ralnoza.driver.driver.view.imagePicker;

import android.support.v4.content.FileProvider;

/**
 * <p>描述：图片提供者</p>
 */
public class ImagePickerProvider extends FileProvider {
}
