/*
 * Unchecked exception that only passes a detail message to RuntimeException.
 */
package com.android.jryghq.framework.network.exception;

public class YGFAuthenException extends RuntimeException {

    public YGFAuthenException(String detailMessage) {
        super(detailMessage);
    }
}
