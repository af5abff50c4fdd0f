/*
 * Routes lifecycle events to the matching presenter methods without reflection. Each of ON_START,
 * ON_DESTROY, ON_STOP and ON_RESUME calls one method on the stored receiver, and any other event
 * falls through with no call.
 */
package com.android.jryghq.framework.mvp.presenter;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class YGFIPresenter_LifecycleAdapter implements GeneratedAdapter {

    final YGFIPresenter mReceiver;

    YGFIPresenter_LifecycleAdapter(YGFIPresenter receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No presenter method is bound to ON_ANY, so the any-event pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With no logger the method always runs; with one, it runs only if the logger approves
            // that method name for call type 1.
            if (!hasLogger || logger.approveCall("presenterStart", 1)) {
                mReceiver.presenterStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("presenterDestory", 1)) {
                mReceiver.presenterDestory();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("presenterStop", 1)) {
                mReceiver.presenterStop();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("presenterResume", 1)) {
                mReceiver.presenterResume();
            }
            return;
        }
    }
}
