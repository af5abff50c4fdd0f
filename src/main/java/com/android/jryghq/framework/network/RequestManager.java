/*
 * Keeps one instance, built when the class loads, so getInstance needs no locking. cancelRequest
 * and cancelRequests both route through cancel, so a change to cancel changes all three.
 */
package com.android.jryghq.framework.network;

/**
 * Cancels requests by their callback tag (same as YGFNetworkLibraryUtils.cancelRequestWithTag);
 * the three names are the ones callers use.
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void cancel(String tag) {
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag(tag);
    }

    public void cancelRequest(String tag) {
        cancel(tag);
    }

    public void cancelRequests(String tag) {
        cancel(tag);
    }
}
