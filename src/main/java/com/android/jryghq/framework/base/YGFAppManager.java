/*
 * Keeps a process-wide stack of weak references to activities, pushed by addActivity and popped or
 * pruned by the kill methods, so the app can look up, finish or count its open screens. The stack
 * is created on the first addActivity call, so the count and kill methods need at least one prior
 * add. Lookups and kills walk from the oldest entry to the newest, except the top-based methods,
 * which look at the last pushed entry. Entries whose activity was collected are removed by most
 * walks. The kill methods swallow every exception, so a failure midway leaves the stack partly
 * pruned.
 */
package com.android.jryghq.framework.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Stack;

public class YGFAppManager {
    private volatile static YGFAppManager instance;

    // 备注: Stack<WeakReference<Activity>> Stack在集合上它是继承自 Vector实现线程的安全访问
    // WeakReference 是弱引用,弱引用在发生GC的时候会自动释放引用的对象
    private Stack<WeakReference<Activity>> mActivityStack;

    private YGFAppManager() {

    }

    /**
     * Double-checked lazy creation; the volatile field keeps other threads from seeing a
     * half-built instance.
     */
    public static YGFAppManager getAppManager() {
        if (null == instance) {
            synchronized (YGFAppManager.class) {
                if (null == instance) {
                    instance = new YGFAppManager();
                }
            }
        }
        return instance;

    }

    /**
     * Precondition: addActivity must have run once, since the stack is only created there.
     */
    public int stackSize() {
        return mActivityStack.size();
    }

    /**
     * Returns the live stack itself, so changes made by callers show up in every method here.
     */
    public Stack<WeakReference<Activity>> getStack() {
        return mActivityStack;
    }

    /**
     * 添加Activity到堆栈中
     */
    public void addActivity(WeakReference<Activity> activity) {
        if (mActivityStack == null) {
            mActivityStack = new Stack<WeakReference<Activity>>();
        }
        mActivityStack.add(activity);
    }

    /**
     * 移除Activity到堆栈中
     */
    public void removeActivity(WeakReference<Activity> activity) {
        // Stack.remove matches with equals, which WeakReference does not override, so the caller
        // must pass the same reference object it added.
        if (null != mActivityStack) {
            mActivityStack.remove(activity);
        }
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity getTopActivity() {
        // The result can still be null when the stack is non-empty but its top referent has been
        // collected.
        if (null == mActivityStack || mActivityStack.size() == 0) {
            return null;
        } else {
            return mActivityStack.lastElement().get();
        }
    }
    /**
     * 获取当前Activity（堆栈中最后一个压入且未处于finish状态的）
     */
    public Activity getTopActivityNoFiinishing() {
        if (null==mActivityStack||mActivityStack.size() == 0) {
            return null;
        }
        // Pops finishing activities off the top until a live, non-finishing one is found; for
        // example, with [A, B finishing, C finishing], C and B are removed and A is returned. A
        // collected entry on top ends the loop and returns null without removing it.
        Activity activity=mActivityStack.lastElement().get();
        while (null!=activity&&activity.isFinishing()){
            mActivityStack.remove(mActivityStack.lastElement());
            if(mActivityStack.size() == 0){
                return null;
            }
            activity=mActivityStack.lastElement().get();
        }
        return  activity;
    }

    /**
     * 根据Class获取堆栈中的Activity
     */
    public Activity getActivityByClass(Class<?> cls) {
        // Walks from bottom to top, so the oldest instance of the class wins. The class must match
        // exactly; subclasses do not match.
        if (null != mActivityStack && !mActivityStack.empty()) {
            Iterator iterator = mActivityStack.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> activity = (WeakReference<Activity>) iterator.next();
                if (activity.get() != null && activity.get().getClass().equals(cls)) {
                    return activity.get();
                }
            }
        }
        return null;
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void killTopActivity() {
        try {
            // On a missing stack the exception is swallowed and nothing is finished. Collected
            // entries on top are pruned and the topmost live activity is finished.
            while (!mActivityStack.isEmpty()) {
                Activity temp = mActivityStack.pop().get();
                if (temp != null) {
                    temp.finish();
                    break;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 根据提供的弱引用结束指定activity
     */
    public void killActivity(WeakReference<Activity> activity) {
        try {
            // Matches by class name rather than instance, so the oldest live activity of that
            // class is finished even if another instance was passed. If the passed reference was
            // collected, the comparison throws, the exception is swallowed and nothing is
            // finished.
            Iterator<WeakReference<Activity>> it = mActivityStack.iterator();
            while (it.hasNext()) {

                Activity temp = it.next().get();
                if (temp == null) {
                    it.remove();
                    continue;
                }

                if (temp.getClass().getName().equals(activity.get().getClass().getName())) {
                    it.remove();
                    temp.finish();
                    break;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 根据提供的Class结束指定的Activity
     */
    public void killActivity(Class<? extends Activity> cls) {
        try {
            // Exact class identity; only the first match from the bottom is removed and finished,
            // and collected entries passed on the way are pruned.
            ListIterator<WeakReference<Activity>> it = mActivityStack.listIterator();
            while (it.hasNext()) {

                Activity temp = it.next().get();
                if (temp == null) {
                    it.remove();
                    continue;
                }

                if (temp.getClass() == cls) {
                    it.remove();
                    if (temp != null) {
                        temp.finish();
                    }
                    break;
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * 根据提供的Activity的Class结束指定的Activity
     */
    public void killActivity(Activity activity) {
        try {
            // Matches on the class of the given activity, not the instance: with two screens of
            // the same class open, the older one is finished, which may not be the one passed in.
            ListIterator<WeakReference<Activity>> it = mActivityStack.listIterator();
            while (it.hasNext()) {

                Activity temp = it.next().get();
                if (temp == null) {
                    it.remove();
                    continue;
                }

                if (temp.getClass() == activity.getClass()) {
                    it.remove();
                    if (temp != null) {
                        temp.finish();
                    }
                    break;
                }
            }
        } catch (Exception e) {

        }
    }

    public void killAllToLoginActivity(Class<? extends Activity> simpleName) {
        try {
            // Finishes every live activity whose class is not the given one, so all instances of
            // that class stay. Collected entries are left in the stack.
            ListIterator<WeakReference<Activity>> it = mActivityStack.listIterator();
            while (it.hasNext()) {
                Activity temp = it.next().get();
                if (temp != null && simpleName != temp.getClass()) {
                    it.remove();
                    temp.finish();//结束Activity.
                }
            }
        } catch (Exception e) {

        }
    }

    public void killAllActivityExceptTop(String simpleName) {
        try {
            // Keeps every activity whose simple class name equals the argument, so same-named
            // classes in different packages are all kept. Everything else is removed and finished,
            // and collected entries are pruned.
            ListIterator<WeakReference<Activity>> it = mActivityStack.listIterator();
            while (it.hasNext()) {
                Activity temp = it.next().get();
                if (temp == null) {
                    it.remove();
                    continue;
                }
                if (temp != null && !temp.getClass().getSimpleName().equals(simpleName)) {
                    it.remove();
                    temp.finish();//结束Activity.
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 结束所有Activity
     */
    public void killAllActivity() {
        try {
            // Removes each entry, live or collected, so the stack ends empty but stays allocated
            // for later adds.
            ListIterator<WeakReference<Activity>> it = mActivityStack.listIterator();
            while (it.hasNext()) {
                Activity temp = it.next().get();
                if (temp != null) {
                    temp.finish();
                }
                it.remove();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 判断是否在指定Activity
     */
    public Boolean isActivity(Class aClass) {
        // Compares the top referent's exact class, so a collected top or a null class yields
        // false.
        if (getTopActivity() == null || aClass == null)
            return false;
        if (getTopActivity().getClass() == aClass)
            return true;
        else
            return false;
    }

    /**
     * 退出应用程序，结束所有Activity并杀死当前进程
     */
    public void AppExit() {
        // The stack is emptied and finish requested for each activity before the process is killed
        // by its own pid.
        try {
            killAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {

        }
    }
}
