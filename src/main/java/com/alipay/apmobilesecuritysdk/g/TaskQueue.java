/*
 * Runs queued Runnables one at a time on a single background thread. enqueue appends under the
 * instance lock and starts a TaskWorker only when no worker thread is recorded.
 */
package com.alipay.apmobilesecuritysdk.g;

import java.util.LinkedList;

public final class TaskQueue {
    private static TaskQueue instance;
    Thread thread;
    LinkedList<Runnable> tasks;

    static {
        instance = new TaskQueue();
    }

    public TaskQueue() {
        this.thread = null;
        this.tasks = new LinkedList<>();
    }

    public static TaskQueue getInstance() {
        return instance;
    }

    public final synchronized void enqueue(Runnable runnable) {
        this.tasks.add(runnable);
        if (this.thread == null) {
            this.thread = new Thread(new TaskWorker(this));
            this.thread.start();
        }
    }
}
