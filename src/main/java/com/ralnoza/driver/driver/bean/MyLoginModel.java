/*
 * Login result: name, picture, vendor and login ids, credentials, push and terminal-change flags,
 * password and lock state, and registration step fields.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class MyLoginModel implements Serializable {
	
	public String Name; //Name 司机姓名
	public String PicUrl; //PicUrl 企业头像
    public int VendorId; //VendorId 供应商Id
    public int LoginId; //LoginId 登录用户Id
    public String SecretKey;
    public String OpenToken;

    public int IsAccountExists;  //是否显示我的账户
    /**
     * These int flags default to zero when never set.
     */
    public int IsOpenPush;
    public int IsChangeTerminal;
    public String ChangeTerminalRemind;
    public int IsEnforceChangePwd;
    public int IsLock;
    public int LockSeconds;

    public int StepCode;
    public int TypeId;
}
