/*
 * Serializable credential record with type id, picture URL, name, creation time, and a numeric
 * status with its display name.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class DriverCredentials implements Serializable{
    private static final long serialVersionUID = 8774981873323534895L;
    public int Id;
    public int TypeId;
    public String PicUrl;
    public String Name;
    public String CreateTime;
    public int Status;
    public String StatusName;
}
