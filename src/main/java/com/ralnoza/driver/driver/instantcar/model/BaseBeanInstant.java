/*
 * Serializable base holding the response code and message that request handlers check.
 */
package com.ralnoza.driver.driver.instantcar.model;

import java.io.Serializable;

/**
 * 描述:Bean的基本类，为了序列化
 */

public class BaseBeanInstant implements Serializable {

    public int code;
    public String message;
}
