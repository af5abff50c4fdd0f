// Stand-in for the Baidu OCR SDK's licence request (OCR service, not rebuilt here).
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {
    private File imageFile;

    public void setImageFile(File imageFile) { this.imageFile = imageFile; }
}
