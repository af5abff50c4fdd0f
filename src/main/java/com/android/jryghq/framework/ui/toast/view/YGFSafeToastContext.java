/*
 * Wraps a context so that getApplicationContext returns a fresh wrapper whose window service is a
 * dynamic proxy over the real WindowManager. The proxy forwards every call. It catches only a
 * BadTokenException from addView, logging it and returning null. Every other failure is rethrown
 * as its original cause.
 */
package com.android.jryghq.framework.ui.toast.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.WindowManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Context for a toast view on Android 7.0: the toast adds its view through
 * getApplicationContext().getSystemService(WINDOW_SERVICE); here that window manager drops the
 * WindowManager.BadTokenException thrown when the toast's window token is already gone (the app
 * was busy longer than the toast lasts), instead of crashing the app.
 */
final class YGFSafeToastContext extends ContextWrapper {

    private static final String TAG = "YGFSafeToastContext";

    YGFSafeToastContext(Context base) {
        super(base);
    }

    @Override
    public Context getApplicationContext() {
        // A new wrapper is made on each call; only the window service is replaced, and every other
        // service passes through unchanged.
        return new ContextWrapper(getBaseContext().getApplicationContext()) {
            @Override
            public Object getSystemService(String name) {
                Object service = super.getSystemService(name);
                // Checking both name and type lets a null or unexpected service through untouched.
                if (Context.WINDOW_SERVICE.equals(name) && service instanceof WindowManager) {
                    return safeWindowManager((WindowManager) service);
                }
                return service;
            }
        };
    }

    private static WindowManager safeWindowManager(final WindowManager base) {
        return (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            // Reflection wraps any exception thrown by the real method in an
                            // InvocationTargetException.
                            return method.invoke(base, args);
                        } catch (InvocationTargetException e) {
                            Throwable cause = e.getCause();
                            if ("addView".equals(method.getName()) && cause instanceof WindowManager.BadTokenException) {
                                Log.i(TAG, "toast window token is gone: " + cause.getMessage());
                                // addView returns void, so null is the matching result for the
                                // swallowed call.
                                return null;
                            }
                            // Rethrowing the cause means callers see the same exception type they
                            // would see without the proxy.
                            throw cause;
                        }
                    }
                });
    }
}
