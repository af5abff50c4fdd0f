/*
 * Drains the queue's task list in order, taking each task under the queue's lock but running it
 * outside, and clears the queue's thread field once the list is empty or a task throws.
 */
package com.alipay.apmobilesecuritysdk.g;

import android.os.Process;

final class TaskWorker implements Runnable {
    final TaskQueue queue;

    TaskWorker(TaskQueue taskQueue) {
        this.queue = taskQueue;
    }

    @Override
    public final void run() {
        try {
            Process.setThreadPriority(0);
            while (true) {
                Runnable runnable;
                synchronized (this.queue) {
                    if (this.queue.tasks.isEmpty()) {
                        this.queue.thread = null;
                        return;
                    }
                    runnable = this.queue.tasks.remove(0);
                }
                if (runnable != null) {
                    // Running outside the lock keeps a long task from blocking other code that
                    // locks the queue.
                    runnable.run();
                }
            }
        } catch (Exception e) {
        } finally {
            synchronized (this.queue) {
                // Only clears the field if it still points at this thread, so a newer worker's
                // reference is left intact.
                if (this.queue.thread == Thread.currentThread()) {
                    this.queue.thread = null;
                }
            }
        }
    }
}
