// Stand-in for the Baidu OCR SDK's error (OCR service, not rebuilt here).
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public static final int SERVICE_UNAVAILABLE = 283600;
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }

    /**
     * Always 0, unlike the SDK's service log id.
     */
    public long getLogId() { return 0L; }
}
