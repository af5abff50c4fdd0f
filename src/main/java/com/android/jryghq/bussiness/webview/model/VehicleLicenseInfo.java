/*
 * Holds the fields read from a vehicle licence as plain strings for JSON output. The class has
 * setters only, so the values are read back by reflection on the private fields. Each field name
 * becomes a JSON key, so renaming one changes the output.
 */
package com.android.jryghq.bussiness.webview.model;

/**
 * 行驶证识别结果 (serialised with Gson by YGWOcrShowActivity)
 */
public class VehicleLicenseInfo {
    /**
     * Every field starts null, and Gson omits null fields by default, so an item that was never
     * set is simply absent from the JSON.
     */
    private String brandModel;
    private String plateNumber;
    private String owner;
    private String vin;
    private String registerDate;
    private String useCharacter;
    private String engineNumber;
    private String issueDate;
    private String address;
    private String vehicleType;

    public void setBrandModel(String brandModel) {
        this.brandModel = brandModel;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
