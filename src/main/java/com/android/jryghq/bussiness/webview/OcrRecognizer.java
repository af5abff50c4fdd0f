/*
 * Sends one photo file to the Baidu OCR SDK for ID-card, driving-licence or vehicle-licence
 * recognition, and reports the outcome through a single callback type. Each public method builds
 * the SDK request around the file and hands it to OCR.getInstance(context). It also wraps the
 * caller's callback in Listener, which forwards either the SDK's result object unchanged or only
 * the error's message.
 */
package com.android.jryghq.bussiness.webview;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

/**
 * 百度OCR识别: the photo at filePath is sent to the OCR client; the callback gets the SDK result
 * (IDCardResult or OcrResponseResult) or the error message.
 */
public class OcrRecognizer {

    public interface RecognizeCallback {
        /**
         * result is passed through without a cast. The caller casts it to IDCardResult after
         * recognizeIdCard, and to OcrResponseResult after either licence method.
         */
        void onSuccess(Object result);

        void onFailure(String tip);
    }

    /** idCardSide: "front" or "back". */
    public static void recognizeIdCard(Context context, String idCardSide, String filePath, RecognizeCallback callback) {
        IDCardParams params = new IDCardParams();
        params.setImageFile(new File(filePath));
        params.setIdCardSide(idCardSide);
        OCR.getInstance(context).recognizeIDCard(params, new Listener<IDCardResult>(callback));
    }

    public static void recognizeDrivingLicense(Context context, String filePath, RecognizeCallback callback) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(new File(filePath));
        OCR.getInstance(context).recognizeDrivingLicense(params, new Listener<OcrResponseResult>(callback));
    }

    public static void recognizeVehicleLicense(Context context, String filePath, RecognizeCallback callback) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(new File(filePath));
        OCR.getInstance(context).recognizeVehicleLicense(params, new Listener<OcrResponseResult>(callback));
    }

    private static class Listener<T> implements OnResultListener<T> {
        private final RecognizeCallback callback;

        Listener(RecognizeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(T result) {
            callback.onSuccess(result);
        }

        @Override
        public void onError(OCRError error) {
            // Only the message text reaches the caller; nothing else from the OCRError is passed
            // on.
            callback.onFailure(error.getMessage());
        }
    }
}
