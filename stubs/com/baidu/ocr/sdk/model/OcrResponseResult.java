// Stand-in for the Baidu OCR SDK's raw response (OCR service, not rebuilt here).
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private String jsonRes;

    public String getJsonRes() { return jsonRes; }
}
