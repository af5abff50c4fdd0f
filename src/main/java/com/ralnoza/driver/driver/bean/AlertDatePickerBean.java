package com.ralnoza.driver.driver.bean;

/**
 * Date picker request; the date strings must match one of the two formats noted below.
 */
public class AlertDatePickerBean {

    public String title; //标题
    /**
     * Only 0 and 1 are listed as styles.
     */
    public int preferredStyle; //选择框样式，0 日期 1：日期 小时 分钟
    public String dateFormat; //日期格式
    public String maxDateStr;//最大日期 支持yyyy-MM-dd hh:mm 和  yyyy-MM-dd
    public String minDateStr;//最小日期 90:yyyy-MM-dd hh:mm   71:yyyy-MM-dd
    public String currentDateStr;// yyyy-MM-dd hh:mm 或者 yyyy-MM-dd
}
