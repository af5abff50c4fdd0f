/*
 * Collects location fixes and, while the socket manager reports a login, drains up to five of them
 * into one list message that it hands to the manager for sending. The queue holds five fixes, and
 * when it is full the oldest is dropped, so only the newest five wait for the next batch.
 */
package com.ralnoza.socket.thread;

import android.text.TextUtils;

import com.ralnoza.socket.YGMSocketManager;
import com.ralnoza.socket.message.send.YGMSendLocationListMessage;
import com.ralnoza.socket.message.send.YGMSendLocationMessage;
import com.ralnoza.socket.util.Print;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class YGMLocationSendThread extends MessageThread<YGMSendLocationMessage> {

    int max_send_numbber = 5;
    String tag = "YGMLocationSendThread";

    public YGMLocationSendThread() {
        super();
        // Replaces the base 500-slot deque, so at most five fixes are ever queued.
        actionQueue = new LinkedBlockingDeque<>(max_send_numbber);
    }

    volatile long odlMessagertime = 0;

    @Override
    public void run() {
        while (!requestStopFlag) {
            try {
                if (connect()) {
                    if (!actionQueue.isEmpty()) {
                        List<YGMSendLocationMessage> sendLocationMessageList = new ArrayList<>();
                        // take is reached only after isEmpty has returned false, and the size
                        // check keeps each batch to five fixes.
                        while (!actionQueue.isEmpty() && sendLocationMessageList.size() < max_send_numbber) {
                            YGMSendLocationMessage messaget = actionQueue.take();
                            sendLocationMessageList.add(messaget);
                        }
                        Print.log(tag, "-------list.isEmpty()=" + sendLocationMessageList.isEmpty());
                        if (!sendLocationMessageList.isEmpty()) {
                            YGMSendLocationListMessage messaget = new YGMSendLocationListMessage(sendLocationMessageList);
                            YGMSocketManager.getInstance().addMessage(messaget);
                        }
                    } else {
                        // When the queue is empty, the thread sleeps up to 5 s or until addMessage
                        // notifies it.
                        synchronized (this) {
                            wait(5000);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean connect() {
        // Because sending waits on login, fixes that arrive while logged out keep queuing, with
        // only the newest five kept.
        return YGMSocketManager.getInstance().isLogin.get();
    }

    @Override
    public void addMessage(final YGMSendLocationMessage action) {
        // Without a saved token, fixes are discarded instead of queued.
        if (TextUtils.isEmpty(YGMSocketManager.getInstance().getSaveToken())) {
            return;
        }
        if (actionQueue.size() < max_send_numbber) {
            actionQueue.offer(action);
        } else {
            try {
                // When the queue is full, the oldest fix is removed to make room: with five
                // queued, a sixth pushes out the first.
                actionQueue.removeFirst();
                actionQueue.offer(action);
            } catch (Exception e) {
                //No such element exception
            }
        }
        synchronized (this) {
            notify();
        }
    }

    @Override
    protected boolean handleMessaget(YGMSendLocationMessage msg) throws Exception {
        return false;
    }
}
