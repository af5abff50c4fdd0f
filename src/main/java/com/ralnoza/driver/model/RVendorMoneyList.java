/*
 * Serializable record of one vendor money entry, combining amount and status with order, guest,
 * service and withdrawal receiver details; text fields default to empty strings, and Days and Id
 * default to zero.
 */
package com.ralnoza.driver.model;

import java.io.Serializable;

public class RVendorMoneyList implements Serializable {
    public String VendorId = "";
    public String Type ="";
    public String Money = "" ;
    public String OperateDate = "";
    public String CompleteDate = "";
    public String Status = "";
    public String Note = "" ;
    public String OrderId = "" ;
    public String BankProofUrl = "" ;
    public String GuestName = "";
    public String GuestMobile = "";
    public String StartDate = "" ;
    public String StartHour = "";
    public int Days;
    public String ServiceTypeName = "";
    public String ReceiverName = "";//提现姓名
    public String ReceiverAccount = "";//提现银行卡号
    public String ReceiverBank = "";//提现银行名
	public int Id;//收入ID
}
