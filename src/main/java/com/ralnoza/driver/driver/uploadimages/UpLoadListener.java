/*
 * Callbacks that ImageUpload forwards from its request: start, byte progress for upload or reply,
 * the reply parsed as T, or failure.
 */
package com.ralnoza.driver.driver.uploadimages;

import com.lidroid.xutils.exception.HttpException;

/**
 * 主页上传图片的回调
 * @param <T>
 */
public interface UpLoadListener<T> {

    void onStart();
    void onLoading(long total, long current, boolean isUploading);
    void onSuccess(T t);
    void onFailure(HttpException error, String msg);
}
