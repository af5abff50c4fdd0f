// Plain stand-in for the Aliyun OSS upload (an outside storage service, not rebuilt here):
// every upload reports onFail on the main thread, so callers keep their local file.
package com.dramerex.driver.yg_basic_service_d.store.oss;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 上传文件到 OSS，成功时回调文件地址。
 */
public class YGSUploadOss {
    private static final YGSUploadOss INSTANCE = new YGSUploadOss();

    /**
     * Exactly one of these callbacks is expected for each upload call.
     */
    public interface UploadListener {
        void onSuccess(String url);

        void onFail();
    }

    private YGSUploadOss() {
    }

    public static YGSUploadOss getInstance() {
        return INSTANCE;
    }

    /**
     * Uses the file's own name and 0 for expireSeconds. A null file gives a null name instead of
     * throwing.
     */
    public void uploadToOss(UploadListener listener, File file, String dir) {
        uploadToOss(listener, file, file == null ? null : file.getName(), dir, 0);
    }

    public void uploadToOss(final UploadListener listener, File file, String name, String dir, int expireSeconds) {
        // Without a listener there is nobody to report to, so nothing is posted.
        if (listener == null) {
            return;
        }
        // Posted to the main looper, so onFail always runs later on the main thread and never
        // inside this call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFail();
            }
        });
    }
}
