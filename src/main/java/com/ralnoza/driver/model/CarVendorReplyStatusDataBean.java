/*
 * Status-only response with the same three string fields as CarVendorReplyOrder.
 */
package com.ralnoza.driver.model;

public class CarVendorReplyStatusDataBean {
    public String ResultInfo = "";
    public String Result = "";
    public String Total ="";
}
