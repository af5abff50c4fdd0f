/*
 * Subscriber that keeps the outcome of an RxJava stream for later reading: onNext stores each
 * result, replacing the last one, and onError records the failure, logs its message and clears the
 * result.
 */
package com.android.jryghq.framework.network.entity;

import com.android.jryghq.framework.log.YGFLogger;

import rx.Subscriber;

public class YGFSyncResquestCallBack extends Subscriber<YGFBaseResult> {
    private YGFBaseResult baseResult = null;
    /**
     * Holds a non-null placeholder until onError replaces it.
     */
    private Throwable throwable = new Throwable("error");

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        throwable = e;
        baseResult = null;
        YGFLogger.e(e.getMessage());
    }

    @Override
    public void onNext(YGFBaseResult baseResult) {
        this.baseResult = baseResult;
    }

    public YGFBaseResult getBaseResult() {
        return baseResult;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
