/*
 * Keeps one process-wide instance with two login flags guarded by its own monitor. loggingIn
 * blocks duplicate sign-in attempts while a request is in flight. loggedIn is set when the proxy
 * reports success and is never cleared here. Unread listeners live in a map keyed by chat
 * identifier, under a separate lock on that map. Registering a listener reports zero at once, and
 * nothing else here ever calls the listeners again.
 */
package com.android.jryghq.im;

import android.app.Activity;

import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.ui.toast.YGFToastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Driver-passenger chat entry points. The app ships no IM SDK, so there is no chat screen and no
 * incoming message: sign-in only records that the server granted the IM account, unread-count
 * listeners hear 0, and opening a chat tells the user it is unavailable.
 */
public class YGIMManager {

    private static final String TAG = "YGIMManager";
    private static final YGIMManager INSTANCE = new YGIMManager();

    public interface MsgUnReadCountListener {
        void unReadCount(long count);
    }

    /**
     * One listener per identifier: adding another for the same identifier replaces the first. A
     * HashMap also accepts a null key.
     */
    private final Map<String, MsgUnReadCountListener> unreadListeners = new HashMap<>();
    private boolean loggedIn;
    /**
     * True only between the start of a proxy request and its callback.
     */
    private boolean loggingIn;

    private YGIMManager() {
    }

    public static YGIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the chat with the passenger identified by identifier (nick is the title).
     */
    public static void navigationAct(Activity activity, String identifier, String nick) {
        YGFLogger.i(TAG, "open chat " + identifier + " (" + nick + ")");
        YGFToastManager.showToast("消息功能暂不可用", activity);
    }

    /**
     * True once the IM sign-in succeeded.
     */
    public synchronized boolean loginEnable() {
        return loggedIn;
    }

    /**
     * Signs in through the proxy unless signed in or signing in already.
     */
    public void loginIM(YGIMDriverLoginProxy proxy) {
        // The check and the setting of loggingIn happen together under the lock, so two concurrent
        // calls can't both start a request. The proxy call runs after the lock is released, so
        // other callers aren't blocked while the request runs.
        synchronized (this) {
            if (loggedIn || loggingIn || proxy == null) {
                return;
            }
            loggingIn = true;
        }
        proxy.login(new YGIMDriverLoginProxy.LoginCallback() {
            @Override
            public void onSuccess() {
                synchronized (YGIMManager.this) {
                    loggingIn = false;
                    // Both flags change together under the lock, so loginEnable never sees a
                    // half-finished update.
                    loggedIn = true;
                }
            }

            @Override
            public void onFail(String msg) {
                synchronized (YGIMManager.this) {
                    // Only loggingIn is reset, so a later loginIM call can try again.
                    loggingIn = false;
                }
                YGFLogger.e(TAG, "IM login failed: " + msg);
            }
        });
    }

    /**
     * Listens to the unread count of the chat with identifier; the current count is reported at
     * once.
     */
    public void addUnReadCounterListener(MsgUnReadCountListener listener, String identifier) {
        if (listener == null) {
            return;
        }
        synchronized (unreadListeners) {
            unreadListeners.put(identifier, listener);
        }
        // Called outside the map lock, on the caller's thread.
        listener.unReadCount(0);
    }

    public void removeUnReadCounterListeners() {
        synchronized (unreadListeners) {
            unreadListeners.clear();
        }
    }
}
