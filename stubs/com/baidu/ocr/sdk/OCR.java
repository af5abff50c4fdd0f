// Stand-in for the Baidu OCR SDK client (OCR service, not rebuilt here): token init succeeds, every recognition reports an error.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

public class OCR {
    private static OCR instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    /** Calls back success on the main thread, so the caller's screen can go on to the camera. */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        main.post(new Runnable() {
            @Override
            public void run() { listener.onResult(new AccessToken()); }
        });
    }

    public String getLicense() { return ""; }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) { fail(listener); }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) { fail(listener); }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) { fail(listener); }

    private void fail(final OnResultListener<?> listener) {
        main.post(new Runnable() {
            @Override
            public void run() { listener.onError(new OCRError(OCRError.SERVICE_UNAVAILABLE, "OCR service not available")); }
        });
    }
}
