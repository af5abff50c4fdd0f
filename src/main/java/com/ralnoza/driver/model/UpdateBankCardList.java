/*
 * Server reply to a bank card update: result strings plus the VendorBankInfoId.
 */
package com.ralnoza.driver.model;

public class UpdateBankCardList {

    public String Total = "";
    public String Result = "";
    public String ResultInfo = "";
    public String VendorBankInfoId = "";
    
}
