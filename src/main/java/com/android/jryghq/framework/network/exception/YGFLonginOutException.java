/*
 * Unchecked exception that only passes a detail message to RuntimeException.
 */
package com.android.jryghq.framework.network.exception;

public class YGFLonginOutException extends RuntimeException {

    public YGFLonginOutException(String detailMessage) {
        super(detailMessage);
    }
}
