/*
 * Runs received messages one at a time on its own daemon thread: addMessage queues each one, and
 * run takes them in arrival order and calls their handleMessage.
 */
package com.ralnoza.socket.thread;

import com.ralnoza.socket.message.receive.YGMBaseReceiveMessage;
import com.ralnoza.socket.util.Print;

public class YGMReceiveMessageThread extends MessageThread<YGMBaseReceiveMessage> {

    public YGMReceiveMessageThread() {
        super();
        setDaemon(true);
    }

    String tag = "YGMReceiveMessageThread";

    @Override
    public void run() {
        while (!requestStopFlag) {
            try {
                // take blocks until a message arrives. The interrupt from requestStop ends a
                // blocked take with an exception; the catch prints it and the loop then rechecks
                // the stop flag.
                final YGMBaseReceiveMessage action = actionQueue.take();
                if (action != null) {
                    action.handleMessage();
                } else {
                    Print.log(tag, "----没有接收到消息--进行等待，被唤醒在处理----");
                    synchronized (this) {
                        wait(5000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMessage(YGMBaseReceiveMessage ygmBaseReceiveMessage) {
        // offer fails without notice once 500 messages are waiting, and the new message is
        // dropped.
        actionQueue.offer(ygmBaseReceiveMessage);
        synchronized (this) {
            notify();
        }
    }

    @Override
    protected boolean connect() {
        return true;
    }


    @Override
    protected boolean handleMessaget(YGMBaseReceiveMessage msg) throws Exception {
        return false;
    }
}
