/*
 * Receives raw frames, turns them into typed messages through the factory and queues them on a
 * worker thread. It also provides the local broadcast that messages use to report results to the
 * app. The shared instance is created lazily on first use, and onDestroy clears the queue before
 * asking the thread to stop.
 */
package com.ralnoza.socket.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ralnoza.socket.YGMSocketManager;
import com.ralnoza.socket.message.receive.YGMBaseReceiveMessage;
import com.ralnoza.socket.message.receive.YGMReceiveMessageFactory;
import com.ralnoza.socket.thread.YGMReceiveMessageThread;

import org.apache.mina.core.session.IoSession;

public class YGMReceiveMessageHandler {

    static YGMReceiveMessageHandler instance;
    YGMReceiveMessageThread messageThreadHandler = new YGMReceiveMessageThread();

    public static YGMReceiveMessageHandler getInstance() {
        if (instance == null) {
            synchronized (YGMReceiveMessageHandler.class) {
                if (instance == null) {
                    instance = new YGMReceiveMessageHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Each construction starts its own worker thread, including any instance made outside
     * getInstance.
     */
    public YGMReceiveMessageHandler() {
        messageThreadHandler.start();
    }

    public void onDestroy() {
        if (messageThreadHandler != null) {
            messageThreadHandler.clearMessage();
        }
        messageThreadHandler.requestStop();
    }

    public void receiveMessage(byte[] messageResult, IoSession session) {
        // The factory returns null for frames under 12 bytes or for unknown ids, and that null is
        // queued as is.
        YGMBaseReceiveMessage message = YGMReceiveMessageFactory.getYGMBaseReceiveMessage(messageResult, session);
        messageThreadHandler.addMessage(message);
    }

    public void sendBroast(String action, String data) {
        if (YGMSocketManager.getInstance().getSocketConfig() == null) {
            return;
        }
        Context context = YGMSocketManager.getInstance().getSocketConfig().getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        // Empty data adds no extra, so receivers then see no yg_json_data key.
        if (!TextUtils.isEmpty(data)) {
            intent.putExtra("yg_json_data", data);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
