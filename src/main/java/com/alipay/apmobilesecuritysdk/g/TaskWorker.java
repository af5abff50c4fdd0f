/*
 * Drains the shared TaskQueue list in first-in, first-out order at Android's default thread
 * priority (0). When it stops, it clears the queue's thread field so the next enqueue starts a new
 * worker.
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
            while (!this.queue.tasks.isEmpty()) {
                Runnable runnable = this.queue.tasks.get(0);
                // The head is removed before it runs, so a task that throws is not retried; any
                // exception ends the loop and is swallowed, and null entries are skipped.
                this.queue.tasks.remove(0);
                if (runnable != null) {
                    runnable.run();
                }
            }
        } catch (Exception e) {
        } finally {
            this.queue.thread = null;
        }
    }
}
