// Stand-in for the Baidu OCR native scan model loader (native library, not rebuilt here): nothing to load or release.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {
    public interface CameraNativeInitCallbacks {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallbacks callbacks) { }

    public static void release() { }
}
