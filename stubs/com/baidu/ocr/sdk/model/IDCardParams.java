// Stand-in for the Baidu OCR SDK's ID-card request (OCR service, not rebuilt here).
package com.baidu.ocr.sdk.model;

public class IDCardParams extends OcrRequestParams {
    public static final String ID_CARD_SIDE_FRONT = "front";
    public static final String ID_CARD_SIDE_BACK = "back";
    private String idCardSide;

    public void setIdCardSide(String idCardSide) { this.idCardSide = idCardSide; }
}
