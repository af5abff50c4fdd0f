/*
 * Finishes activities by exact class, or walks back to a named activity, using a copy of
 * YGFAppManager's stack of weak references. Each public call first copies the living,
 * not-finishing activities while holding the stack's own monitor. It then calls finish() on that
 * copy outside the lock, so a finish that changes the stack does not disturb the loop over the
 * copied list.
 */
package com.android.jryghq.framework.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity-stack operations by class or simple name, over the stack kept by YGFAppManager.
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every open activity of exactly that class.
     */
    public void finishActivity(Class<? extends Activity> cls) {
        for (Activity activity : snapshot()) {
            // The class is compared exactly, so instances of subclasses of cls are not finished.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * Returns to the newest activity whose class has this simple name by finishing every activity
     * above it; nothing is finished when no such activity is open.
     */
    public void backToActivity(String simpleName) {
        List<Activity> activities = snapshot();
        int target = -1;
        // The search runs from the top, so with two instances of the same screen, only the
        // activities above the newer one are finished.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getSimpleName().equals(simpleName)) {
                target = i;
                break;
            }
        }
        if (target < 0) {
            return;
        }
        for (int i = activities.size() - 1; i > target; i--) {
            activities.get(i).finish();
        }
    }

    /**
     * Live activities from oldest to newest.
     */
    private List<Activity> snapshot() {
        List<Activity> list = new ArrayList<>();
        Stack<WeakReference<Activity>> stack = YGFAppManager.getAppManager().getStack();
        if (stack == null) {
            return list;
        }
        synchronized (stack) {
            for (WeakReference<Activity> ref : stack) {
                Activity activity = ref.get();
                // Cleared references and activities already finishing are left out, so they are
                // neither finished again nor chosen as a back target.
                if (activity != null && !activity.isFinishing()) {
                    list.add(activity);
                }
            }
        }
        return list;
    }
}
