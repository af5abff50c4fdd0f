/*
 * Adapts YGFPermissionManager's CallBack to PermissionCallback: onContinue becomes onGranted, and
 * onInterrupt's message becomes onDenied's argument. Callers therefore never see the underlying
 * callback type.
 */
package com.android.jryghq.framework.permission;

/**
 * Runtime-permission requests with a granted/denied callback, run by YGFPermissionManager on the
 * top activity (denied permissions lead to its settings dialog first).
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void requestPermissions(String[] permissions, final PermissionCallback callback) {
        YGFPermissionManager.getInstance().requestPermissions(permissions, new YGFPermissionManager.CallBack() {
            @Override
            public void onContinue() {
                // A null callback is allowed; the request is still passed on and its outcome is
                // dropped.
                if (callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public void onInterrupt(String message) {
                if (callback != null) {
                    callback.onDenied(message);
                }
            }
        });
    }

    /**
     * Drops the pending callback, e.g. when the requesting screen is destroyed.
     */
    public void onDestory() {
        // Forwards to the same shared YGFPermissionManager instance that requestPermissions uses.
        YGFPermissionManager.getInstance().onDestory();
    }

    /**
     * Callers implement either onGranted/onDenied or onPermissionGranted/onPermissionDenied;
     * the first pair forwards to the second by default.
     */
    public interface PermissionCallback {

        /**
         * Every method has a default, so the interface has no abstract method and cannot be
         * written as a lambda. An anonymous class must override onGranted or onPermissionGranted
         * for a grant to do anything.
         */
        default void onGranted() {
            onPermissionGranted();
        }

        /**
         * Overriding onDenied replaces this forwarding, so onPermissionDenied is then never
         * reached from here.
         */
        default void onDenied(String rejectPermission) {
            onPermissionDenied(rejectPermission);
        }

        default void onPermissionGranted() {
        }

        default void onPermissionDenied(String rejectPermission) {
        }
    }
}
