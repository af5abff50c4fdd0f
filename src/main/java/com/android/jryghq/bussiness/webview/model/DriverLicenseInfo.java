/*
 * Holds the fields read from a driving licence as plain strings for JSON output. The class has
 * setters only, so the values leave this object through reflection on the private fields, as Gson
 * does. Each field name is therefore a JSON key, and renaming a field changes the JSON produced.
 */
package com.android.jryghq.bussiness.webview.model;

/**
 * 驾驶证识别结果 (serialised with Gson by YGWOcrShowActivity)
 */
public class DriverLicenseInfo {
    /**
     * A field whose setter is never called stays null, and Gson leaves null fields out of its
     * output by default.
     */
    private String validPeriod;
    private String validTo;
    private String name;
    private String licenseNumber;
    private String firstIssueDate;
    private String vehicleClass;
    private String address;
    private String nationality;
    private String birthDate;
    private String gender;

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public void setFirstIssueDate(String firstIssueDate) {
        this.firstIssueDate = firstIssueDate;
    }

    public void setVehicleClass(String vehicleClass) {
        this.vehicleClass = vehicleClass;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
