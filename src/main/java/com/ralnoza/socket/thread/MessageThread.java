/*
 * Base loop for queue-driven worker threads. While not stopped, it checks connect(), peeks at the
 * head of a bounded deque without removing it and passes it to handleMessaget, which decides when
 * to remove it. An empty queue waits up to five seconds.
 */
package com.ralnoza.socket.thread;

import com.ralnoza.socket.util.Print;

import java.util.concurrent.LinkedBlockingDeque;

public abstract class MessageThread<T> extends Thread {
    /**
     * Capacity is 500; subclasses may replace this deque.
     */
    protected LinkedBlockingDeque<T> actionQueue = new LinkedBlockingDeque<>(500);
    protected volatile boolean requestStopFlag;

    public MessageThread() {
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!requestStopFlag) {
            try {
                if (connect()) {
                    final T action = actionQueue.peekFirst();
                    Print.log("YGMSendMessageThread", "---开始发送消息---0");
                    if (action == null) {
                        synchronized (this) {
                            // Woken by notify on this same monitor from a subclass's addMessage,
                            // or after 5 s at the latest.
                            wait(5000);
                        }
                        continue;
                    }
                    handleMessaget(action);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clearMessage() {
        if (!actionQueue.isEmpty()) {
            actionQueue.clear();
        }
    }

    protected abstract boolean connect();

    protected abstract boolean handleMessaget(T msg) throws Exception;

    public abstract void addMessage(final T action);

    public void requestStop() {
        requestStopFlag = true;
        // The interrupt breaks a pending wait or sleep, so the loop sees the flag without waiting
        // out its timeout.
        interrupt();
    }
}
