/*
 * Receives one compression's start, then either the result file or the error.
 */
package com.android.jryghq.framework.utils.image.zip;

import java.io.File;

/**
 * Progress of one YGCImageZipLuban compression, called on the main thread.
 */
public interface YGCImageZipOnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
