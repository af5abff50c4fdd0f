/*
 * Unchecked exception that only passes a detail message to RuntimeException.
 */
package com.android.jryghq.framework.network.exception;

public class YGFRiskControlException extends RuntimeException {

    public YGFRiskControlException(String detailMessage) {
        super(detailMessage);
    }
}
