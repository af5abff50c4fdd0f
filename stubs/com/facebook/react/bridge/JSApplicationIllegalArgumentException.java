// Stand-in for React Native's bad-argument error (JS engine, not rebuilt here).
package com.facebook.react.bridge;

public class JSApplicationIllegalArgumentException extends RuntimeException {
    public JSApplicationIllegalArgumentException(String message) { super(message); }
}
