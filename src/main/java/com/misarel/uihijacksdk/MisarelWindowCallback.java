/*
 * Wraps a window's original Window.Callback, forwards every call to it unchanged and adds focus
 * reporting on top. Focus gains, delayed rechecks after focus losses and external checkFocus polls
 * all run onFocusChecked, which reads the focus of the last registered window and reports changes
 * to JniJoin. The current window, last reported focus, touch flag and refresh time are static, so
 * every wrapper shares them. A wrapper takes effect only once the caller installs it with
 * Window.setCallback.
 */
package com.misarel.uihijacksdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.misarel.plugin.a.h;
import com.misarel.plugin.ahsdk.JniJoin;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * 识别窗口发生变化监听
 */
public class MisarelWindowCallback implements Window.Callback {

    /**
     * 当前的window
     */
    private static WeakReference currentWindow;

    //全局活跃的window实例
    private static MisarelWindowCallback instance = null;

    /**
     * Weak so the wrapper never keeps its window alive; getValidContext prefers it over the shared
     * current window.
     */
    private WeakReference windowRef;

    /**
     * With no wrapped callback, boolean methods return false, view-returning ones return null and
     * void ones do nothing.
     */
    public Window.Callback callback;

    /**
     * The focus state last acted on; because it starts false, the first focused check counts as a
     * change and triggers a CPU/memory report.
     */
    public static boolean lastFocus = false;

    private static boolean focusCleared = false;

    private static long lastRefreshTime = 0;

    /**
     * Set by every touch and cleared at the end of every focus check, so a touch excuses only the
     * next detected focus loss.
     */
    public static boolean touchPending = false;

    boolean active = true;


    /**
     * 生成和系统关联的WindowsActivity
     *
     * @param localWindow
     * @return
     */
    public static MisarelWindowCallback getInstance(Window localWindow, Window.Callback localCallback) {
        // Each call replaces the shared instance; an earlier wrapper keeps working for any window
        // still holding it, but getInstance() no longer returns it.
        instance = new MisarelWindowCallback(localWindow, localCallback);
        return instance;
    }


    /**
     * 获取最新的实例
     *
     * @return
     */
    public static MisarelWindowCallback getInstance() {
        return instance;
    }

    /**
     * 跟踪活跃的Window
     *
     * @param localWindow
     */
    public static void setWindow(Window localWindow) {
        if (localWindow == null) {
            currentWindow = null;
        } else {
            currentWindow = new WeakReference(localWindow);
        }
        return;
    }


    private MisarelWindowCallback(Window localWindow, Window.Callback localCallback) {
        callback = localCallback;
        this.windowRef = new WeakReference(localWindow);
    }

    /**
     * This and the pass-through methods that follow only delegate; dispatchTouchEvent and
     * onWindowFocusChanged are the two that add behavior.
     */
    public boolean dispatchGenericMotionEvent(MotionEvent paramMotionEvent) {
        if (callback == null)
            return false;
        return callback.dispatchGenericMotionEvent(paramMotionEvent);
    }


    public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
        if (callback == null)
            return false;
        return callback.dispatchKeyEvent(paramKeyEvent);
    }


    public boolean dispatchKeyShortcutEvent(KeyEvent paramKeyEvent) {
        if (callback == null)
            return false;
        return callback.dispatchKeyShortcutEvent(paramKeyEvent);
    }

    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent paramAccessibilityEvent) {
        if (callback == null)
            return false;
        return callback.dispatchPopulateAccessibilityEvent(paramAccessibilityEvent);
    }


    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        // Marked before delegating, even with no wrapped callback, so a tap that moves focus
        // elsewhere, such as opening a new screen in this app, is not reported as a focus loss.
        touchPending = true;
        if (callback == null)
            return false;
        return callback.dispatchTouchEvent(paramMotionEvent);
    }


    public boolean dispatchTrackballEvent(MotionEvent paramMotionEvent) {
        if (callback == null)
            return false;
        return callback.dispatchTrackballEvent(paramMotionEvent);
    }

    public void onActionModeFinished(ActionMode paramActionMode) {
        if (callback != null)
            callback.onActionModeFinished(paramActionMode);
    }


    public void onActionModeStarted(ActionMode paramActionMode) {
        if (callback != null)
            callback.onActionModeStarted(paramActionMode);
    }


    public void onAttachedToWindow() {
        if (callback != null)
            callback.onAttachedToWindow();
    }


    public void onContentChanged() {
        if (callback != null)
            callback.onContentChanged();
    }

    public boolean onCreatePanelMenu(int paramInt, Menu paramMenu) {
        if (callback == null)
            return false;
        return callback.onCreatePanelMenu(paramInt, paramMenu);
    }


    public View onCreatePanelView(int paramInt) {
        if (callback == null)
            return null;
        return callback.onCreatePanelView(paramInt);
    }


    public void onDetachedFromWindow() {
        if (callback != null)
            callback.onDetachedFromWindow();
    }


    public boolean onMenuItemSelected(int paramInt, MenuItem paramMenuItem) {
        if (callback == null)
            return false;
        return callback.onMenuItemSelected(paramInt, paramMenuItem);
    }


    public boolean onMenuOpened(int paramInt, Menu paramMenu) {
        if (callback == null)
            return false;
        return callback.onMenuOpened(paramInt, paramMenu);
    }


    public void onPanelClosed(int paramInt, Menu paramMenu) {
        if (callback != null)
            callback.onPanelClosed(paramInt, paramMenu);
    }


    public boolean onPreparePanel(int paramInt, View paramView, Menu paramMenu) {
        if (callback == null)
            return false;
        return callback.onPreparePanel(paramInt, paramView, paramMenu);
    }


    public boolean onSearchRequested() {
        if (callback == null)
            return false;
        return callback.onSearchRequested();
    }


    public void onWindowAttributesChanged(WindowManager.LayoutParams paramLayoutParams) {
        if (callback != null)
            callback.onWindowAttributesChanged(paramLayoutParams);
    }


    public void onWindowFocusChanged(final boolean hasFocus) {
        h.a("localCallback.msg:" + callback);
        // The wrapped callback hears the focus change before any checking here runs.
        if (callback != null)
            callback.onWindowFocusChanged(hasFocus);

        if (windowRef == null)
            return;
        if (hasFocus) {

            // On gain, this wrapper's own window becomes the shared current window if it is still
            // alive, so the immediate check reads the window that just got focus.
            Window localWindow = (Window) windowRef.get();
            if ((localWindow != null) && (localWindow.getDecorView() != null)) {
                MisarelWindowCallback.setWindow(localWindow);
            }
            this.onFocusChecked();
        } else {
            // 失去焦点后延迟检查
            int delay;
            // The recheck waits for focus to settle: below API 21 it waits 500 ms if another app's
            // task is on top, otherwise 1500 ms; from API 21 the && skips isOtherAppOnTop and the
            // wait is always 1500 ms.
            if (android.os.Build.VERSION.SDK_INT < 21 && this.isOtherAppOnTop()) {
                delay = 500;
            } else {
                delay = 1500;
            }

            // The Handler binds to the calling thread's Looper, which for focus callbacks is the
            // UI thread; the runnable rereads focus when it runs and does not use the captured
            // hasFocus.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    onFocusChecked();
                }
            }, delay);
        }


    }

    /**
     * 当前window是否处于焦点
     *
     * @return
     */
    public static boolean hasWindowFocus() {
        // Returns false when no window is registered, the window was collected or it has no decor
        // view.
        if (currentWindow == null)
            return false;
        android.view.Window w = (android.view.Window) currentWindow.get();
        if (w != null) {
            View decorView = w.getDecorView();
            if (decorView != null) {
                return decorView.hasWindowFocus();
            }
        }
        return false;
    }

    public final void checkFocus() {
        // A polling entry point: it runs the check only while the current window lacks focus,
        // leaving a regained focus to onWindowFocusChanged.
        if (!hasWindowFocus())
            onFocusChecked();
    }

    // 焦点变化时上报；紧随触摸的一次失焦不上报，持续有焦点时每3秒刷新一次
    final void onFocusChecked() {
        // Example: with lastFocus false, focus found at t=10000 ms sets lastFocus true, stores
        // 10000 and reports. A check at 12000 with focus kept is skipped (2000 is not over 3000),
        // and one at 13500 reports again. If a tap then precedes a loss, lastFocus becomes false
        // and the method returns without calling loseFocus. Later unfocused checks see no change,
        // so that loss is never reported.
        final boolean hasFocus = hasWindowFocus();
        if (hasFocus)
            focusCleared = false;
        if (hasFocus != lastFocus) {
            lastFocus = hasFocus;
            if (touchPending && !hasFocus) {
                touchPending = false;
                return;
            }
            if (hasFocus) {
                lastRefreshTime = System.currentTimeMillis();
                this.refreshCpuInfo();
            } else {
                JniJoin.loseFocus();
            }
        } else {
            if (hasFocus && (System.currentTimeMillis() - lastRefreshTime) > 3000) {
                lastRefreshTime = System.currentTimeMillis();
                this.refreshCpuInfo();
            }
        }
        touchPending = false;
    }

    public ActionMode onWindowStartingActionMode(ActionMode.Callback paramCallback) {
        if (callback == null)
            return null;
        return callback.onWindowStartingActionMode(paramCallback);
    }


    public final void setLocalWindow(Window localWindow) {
        windowRef = new WeakReference(localWindow);
    }


    /**
     * Prefers this wrapper's window and falls back to the shared current window when that
     * reference is absent or cleared; returns null when neither yields a window.
     */
    private Context getValidContext() {
        Window w = null;
        if (windowRef == null && currentWindow != null) {
            h.a("valid---->Window1");
            w = (Window) currentWindow.get();
        } else if (windowRef != null) {
            h.a("valid---->Window2");
            w = (Window) windowRef.get();
            if (w == null && currentWindow != null) {
                h.a("valid---->Window3");
                w = (Window) currentWindow.get();
            }
        }
        h.a("validWindow:" + w);
        if (w != null) {
            return w.getContext();
        }
        return null;
    }


    private void refreshCpuInfo() {
        Context context = getValidContext();
        if (context == null)
            return;
        // Only Activity contexts are reported; a window built on another kind of context, such as
        // an application context, produces no report.
        if (!(context instanceof Activity))
            return;
        JniJoin.refreshCpuMemoryInfo((Activity) context);
        return;
    }

    private boolean isOtherAppOnTop() {
        Context context = getValidContext();
        if (context == null)
            return true;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the top task; from API 21 it lists only the caller's
        // own tasks.
        List<ActivityManager.RunningTaskInfo> running = activityManager.getRunningTasks(1);
        if (running == null || running.size() == 0) //无运行的程序
            return false;
        Iterator<ActivityManager.RunningTaskInfo> localIterator = running.iterator();
        while (localIterator.hasNext()) {
            ActivityManager.RunningTaskInfo task = localIterator.next();
            // Only the task's base activity is compared, so a task rooted in this package counts
            // as ours even when its top activity belongs to another app.
            if (task.baseActivity.getPackageName().equals(context.getPackageName())) {
                return false;
            }
        }
        return true;
    }


}
