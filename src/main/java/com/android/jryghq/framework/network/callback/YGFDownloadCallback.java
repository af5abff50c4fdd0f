/*
 * Subscriber that keeps the last emitted input stream, or the error on failure, for callers to
 * read through the getters once the stream ends.
 */
package com.android.jryghq.framework.network.callback;

import com.android.jryghq.framework.log.YGFLogger;

import java.io.InputStream;

import rx.Subscriber;

public class YGFDownloadCallback extends Subscriber<InputStream>{

    private InputStream inputStream = null;
    /**
     * Non-null placeholder until onError stores the real cause; onNext does not reset it.
     */
    private Throwable throwable = new Throwable("error");

    public YGFDownloadCallback() {

    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        throwable = e;
        inputStream = null;
        YGFLogger.e(e.getMessage());
    }

    @Override
    public void onNext(InputStream inputStream) {
        this.inputStream = inputStream;
    }


    public InputStream getInputStream() {
        return inputStream;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
