/*
 * Holds one shot's image path, shoot type and already-serialised recognition JSON. With setters
 * only, readers reach the fields by reflection, so the field names are the keys.
 */
package com.android.jryghq.bussiness.webview.model;

/**
 * OCR 拍照结果事件: photo path, shoot type and the recognition JSON, posted on EventDispatcher
 */
public class OcrPayload {
    private String filePath;
    private String shootType;
    private String resultJson;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setShootType(String shootType) {
        this.shootType = shootType;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }
}
