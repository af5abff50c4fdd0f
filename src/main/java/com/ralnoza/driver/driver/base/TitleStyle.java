/*
 * Each constant carries its own mutable icon, text and colour. Constants are singletons, so a
 * value set through init or setContent stays for every later user of that constant until it is set
 * again.
 */
package com.ralnoza.driver.driver.base;

/**
 * 标题栏样式: BACK 左侧返回, TITLE 中间标题, FUNCTION 右侧功能按钮
 */
public enum TitleStyle {
    BACK, TITLE, FUNCTION;

    /** 图标资源 */
    public int drawableRes;
    /** 文字 */
    public String content;
    /** 文字颜色资源, 0 表示不改 */
    public int colorRes;

    public TitleStyle init(int drawableRes) {
        this.drawableRes = drawableRes;
        return this;
    }

    public TitleStyle init(String content, int colorRes) {
        this.content = content;
        this.colorRes = colorRes;
        return this;
    }

    public TitleStyle setContent(String content) {
        this.content = content;
        // Resetting to 0 means a plain text change keeps the default colour.
        this.colorRes = 0;
        return this;
    }
}
