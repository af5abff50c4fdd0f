/*
 * Runs Task objects on background daemon threads from one cached pool held by the INSTANCE
 * singleton. dispatch wraps each task so that anything it throws is printed rather than escaping
 * to the worker thread.
 */
package com.android.jryghq.framework.base.application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs app tasks off the main thread on one shared pool of daemon threads; a task that throws
 * is logged and does not affect the others.
 */
public class TaskDispatcher {

    private static final TaskDispatcher INSTANCE = new TaskDispatcher();

    /**
     * A cached pool starts a new thread whenever none is idle, so the number of tasks running at
     * once is not capped.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TaskDispatcher");
            // background work must not keep the process alive
            thread.setDaemon(true);
            return thread;
        }
    });

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(final Task task) {
        // A null task is ignored without error.
        if (task == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    public interface Task {
        void run();
    }
}
