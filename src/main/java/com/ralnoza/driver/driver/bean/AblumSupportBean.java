package com.ralnoza.driver.driver.bean;

/**
 * Options sent in from the web layer for picking photos; both fields are plain int flags.
 */
public class AblumSupportBean {

    /**
     * 是否显示编辑框
     */
    public int isEdit;

    /**
     * ios原生控制器  0默认文档 1 直接回调
     */
    public int sourceType;
}
