/*
 * Adapts YGFRequestCallBack to the onResult and onFailure names: subclasses override those two,
 * and the overridden onSuccess and onFailed only forward to them.
 */
package com.android.jryghq.framework.network.callback;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

/**
 * YGFRequestCallBack under other hook names: onSuccess hands the reply to onResult, and failures
 * arrive at onFailure, whose default shows the message as a toast like YGFRequestCallBack.
 */
public class HttpResultCallback extends YGFRequestCallBack {

    public HttpResultCallback(String tag) {
        super(tag);
    }

    @Override
    public void onSuccess(YGFBaseResult result) {
        onResult(result);
    }

    /**
     * Empty by default, so a success is ignored unless a subclass overrides this.
     */
    public void onResult(YGFBaseResult result) {
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        onFailure(errorCode, msg);
    }

    public void onFailure(int code, String msg) {
        // super reaches YGFRequestCallBack.onFailed directly; calling onFailed here would route
        // back into onFailure and recurse.
        super.onFailed(code, msg);
    }
}
