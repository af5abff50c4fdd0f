/*
 * Adds no behaviour of its own: every hook comes from HttpResultCallback, and the tag passes
 * straight up to it.
 */
package com.android.jryghq.framework.network.callback;

/**
 * Name under which some requests take an HttpResultCallback.
 */
public class ResponseCallback extends HttpResultCallback {

    public ResponseCallback(String tag) {
        super(tag);
    }
}
