/*
 * Data holder for one withdrawal record; it is Serializable, so it can be put into an Intent or a
 * Bundle as a whole.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

/**
 * 一条提现记录
 */
public class WithdrawRecoreModel implements Serializable {
    public int Id;
    public String Title;
    public String Money;
    public String TotalMoney;
    public String CreateTime;
    /** 4 表示已到账 */
    public int Status;
    public String StatusName;
    /** 提现明细页面 */
    public String MoneyListUrl;
}
