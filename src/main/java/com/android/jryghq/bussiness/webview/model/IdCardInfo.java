/*
 * Holds the fields read from an ID card as plain strings for JSON output. With setters only, the
 * values are read back by reflection on the private fields, so each field name is its JSON key and
 * renaming one changes the output.
 */
package com.android.jryghq.bussiness.webview.model;

/**
 * 身份证识别结果 (serialised with Gson by YGWOcrShowActivity)
 */
public class IdCardInfo {
    /**
     * Unset fields stay null and are left out under Gson's default settings.
     */
    private String idNumber;
    private String name;
    private String ethnic;
    private String address;
    private String birthday;
    private String gender;
    private String issueAuthority;
    private String signDate;
    private String expiryDate;

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIssueAuthority(String issueAuthority) {
        this.issueAuthority = issueAuthority;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
