/*
 * Read-only fleet name and phone for the driver. Gson fills them from vendor_name and
 * vendor_phone, and a missing key makes the getter return null.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 司机所属车队（供应商）信息。
 */
public class YGSVendorInfo implements Serializable {
    @SerializedName("vendor_name")
    private String vendorName;
    @SerializedName("vendor_phone")
    private String vendorPhone;

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorPhone() {
        return vendorPhone;
    }
}
