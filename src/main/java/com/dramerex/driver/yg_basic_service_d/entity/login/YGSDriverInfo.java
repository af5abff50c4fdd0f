/*
 * Driver profile nested in the check-device, password-login, signup and user-info payloads, read
 * by Gson. Fields with @SerializedName take snake_case JSON keys. city, level and is_open_push
 * have no annotation, so under Gson's default naming their keys match the field names exactly.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YGSDriverInfo implements Serializable{

    String city;

    /**
     * Stays 0 when driver_id is absent, so here a 0 cannot be told apart from a missing id.
     */
    @SerializedName("driver_id")
    int driverId;

    @SerializedName("driver_name")
    String driverName;

    @SerializedName("driver_phone")
    String driverPhone;

    @SerializedName("vendor_name")
    String vendorName;

    @SerializedName("number_plate")
    String numberPlate;

    @SerializedName("driver_avatar_url")
    String driverAvatarUrl;

    /**
     * With no annotation this reads a key named level, and it stays 0 when that key is absent.
     */
    int level;

    /**
     * Kept as a String rather than a number, so the score holds whatever text the server sends.
     */
    @SerializedName("service_score")
    String serviceScore;

    /**
     * Named with an underscore so that it matches its JSON key directly; it is false when the key
     * is missing.
     */
    boolean is_open_push;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public String getDriverAvatarUrl() {
        return driverAvatarUrl;
    }

    public void setDriverAvatarUrl(String driverAvatarUrl) {
        this.driverAvatarUrl = driverAvatarUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    public boolean isIs_open_push() {
        return is_open_push;
    }

    public void setIs_open_push(boolean is_open_push) {
        this.is_open_push = is_open_push;
    }
}
