/*
 * Unchecked, so it can be thrown through code that declares no exceptions, carrying errorCode
 * beside the message that getMessage returns.
 */
package com.android.jryghq.framework.network.exception;

/**
 * A request failure with the code and message to hand to YGFRequestCallBack.onFailed.
 */
public class YGFResultException extends RuntimeException {

    private final int errorCode;

    public YGFResultException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
