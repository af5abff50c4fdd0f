/*
 * Checked exception that only carries a message, so callers must declare or catch it.
 */
package com.android.jryghq.framework.network.exception;

public class YGFNetworkLibraryException extends Exception {

    public YGFNetworkLibraryException(String msg) {
        super(msg);
    }
}
