// Stand-in for the Baidu OCR SDK's ID-card result (OCR service, not rebuilt here): no fields recognised.
package com.baidu.ocr.sdk.model;

public class IDCardResult extends OcrResponseResult {
    /**
     * These fields are never assigned, so every getter returns null rather than a recognised Word.
     */
    private Word idNumber, name, ethnic, address, birthday, gender, expiryDate, issueAuthority, signDate;

    public Word getIdNumber() { return idNumber; }
    public Word getName() { return name; }
    public Word getEthnic() { return ethnic; }
    public Word getAddress() { return address; }
    public Word getBirthday() { return birthday; }
    public Word getGender() { return gender; }
    public Word getExpiryDate() { return expiryDate; }
    public Word getIssueAuthority() { return issueAuthority; }
    public Word getSignDate() { return signDate; }
}
