/*
 * Declares the contract for a configurable toast: every setter returns a YGFIToast so calls can be
 * chained, and a chain ends with show or with showSuccess, showError or showWarning, whose names
 * mark the kind of message they display.
 */
package com.android.jryghq.framework.ui.toast.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.view.View;

/**
 * Toast的开放接口
 * Toast工厂类初始化出的Toast应该具有一下功能
 * 1、可以修改时间，得到Toast对象
 * 2、可以直接修改Toast的位置属性，显示出来
 * 3、可以修改Toast的背景颜色 Toast的图标 Toast的显示文字
 */
public interface YGFIToast {

    /**
     * 显示提示Toast时间
     * Toast.LENGTH_SHORT（短）或者Toast.LENGTH_LONG（长）
     */
    YGFIToast setDuration(int time);


    /**
     * 设置显示在Toast的图标
     *
     * @param iconId 字节码中图片的id值
     */
    YGFIToast setIcon(@DrawableRes int iconId);


    /**
     * 设置默认提示不显示ICON
     */
    YGFIToast setIconHide();

    /**
     * 设置动画,系统深层限制 Animations 只能在系统层级资源中
     * 依然无法支持第三方的动画设定
     */
    YGFIToast setAnimations(@StyleRes int animations);

    /**
     * 设置Toast颜色
     */
    YGFIToast setColor(@ColorRes int colorRes);

    /**
     * 更换背景，整个Toast背景均改变
     */
    YGFIToast setBackground(Drawable background);

    /**
     * 设置显示位置
     */
    YGFIToast setGravity(int gravity, int xOffset, int yOffset);

    /**
     * Margins are taken as floats, unlike the integer pixel offsets of setGravity.
     */
    YGFIToast setMargin(float horizontalMargin, float verticalMargin);

    /**
     * Takes a string resource id; the overload below takes the text itself.
     */
    YGFIToast setText(@StringRes int resId);

    YGFIToast setText(@NonNull CharSequence s);


    void show();

    /**
     * Returns nothing, so like the show methods it ends a chain.
     */
    void cancel();

    void showSuccess();

    void showError();

    void showWarning();


    /**
     * Pairs a button label with a click listener; the overload below also takes a drawable
     * resource id.
     */
    YGFIToast setClickCallBack(@NonNull String buttonText, @NonNull View.OnClickListener listener);

    YGFIToast setClickCallBack(@NonNull String buttonText, @DrawableRes int iconRecsourceId, @NonNull View.OnClickListener listener);

}
