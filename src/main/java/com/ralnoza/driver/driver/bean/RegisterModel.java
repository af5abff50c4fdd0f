/*
 * Registration result: login id, secret key and open token.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class RegisterModel implements Serializable {

    public int LoginId; //LoginId 登录用户Id
    public String SecretKey;
    public String OpenToken;
}
