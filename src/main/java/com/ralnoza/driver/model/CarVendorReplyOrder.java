/*
 * Status-only response: string ResultInfo, Result and Total, and no payload.
 */
package com.ralnoza.driver.model;

public class CarVendorReplyOrder {
    public String ResultInfo = "";
    public String Result = "";
    public String Total ="";
}
