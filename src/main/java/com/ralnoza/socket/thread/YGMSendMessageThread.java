/*
 * Sends queued messages over one socket connection, handling only the head message at a time.
 * connect() reconnects, after a random delay and with a backoff, as long as a saved token exists.
 * handleMessaget writes the head message and then either removes it or, if it expects a reply,
 * keeps it until changMessageSended removes it by sequence or a timeout forces a disconnect and a
 * resend. Login (1006) goes to the front of the queue, and only login and heartbeat (1001) are
 * sent before login.
 */
package com.ralnoza.socket.thread;

import android.text.TextUtils;

import com.ralnoza.socket.YGMSocketConfig;
import com.ralnoza.socket.YGMSocketConnection;
import com.ralnoza.socket.YGMSocketManager;
import com.ralnoza.socket.message.send.YGMBaseSendMessage;
import com.ralnoza.socket.util.NetworkTool;
import com.ralnoza.socket.util.Print;

public class YGMSendMessageThread extends MessageThread<YGMBaseSendMessage> {

    String tag = "YGMSendMessageThread";
    /**
     * Wait after a failed connect; connect() switches it between 2000 and 4000 ms.
     */
    volatile long reConnectTime = 2000;// 重连间隔

    YGMSocketConnection mYGLSocketConnection;

    public YGMSendMessageThread(YGMSocketConnection mYGLSocketConnection) {
        this.mYGLSocketConnection = mYGLSocketConnection;
    }

    /**
     * Called with the sequence of a reply. It marks the matching message as status 2, removes it
     * and wakes the 15-second wait in handleMessaget so the next head is handled at once; a
     * sequence that matches nothing changes nothing.
     */
    public void changMessageSended(int sequence) {
        for (YGMBaseSendMessage message : actionQueue) {
            if (message.getSequence() == sequence) {
                message.status = 2;
                actionQueue.remove(message);
                Print.log(tag, "----消息发送完毕，准备发送下一条消息--唤醒发送线程--");
                synchronized (this) {
                    notify();
                }
                Print.log(tag, "----消息发送完毕，发送下一条消息----");
                break;
            }
        }
    }

    public boolean isConnected() {
        return mYGLSocketConnection.isConnect();
    }

    @Override
    protected boolean handleMessaget(YGMBaseSendMessage msg) throws Exception {
        Print.log(tag, "------发送消息处理----message.getId()=" + msg.getId());
        if (!mYGLSocketConnection.isConnect()) {
            return false;
        }

        // The unsent message stays at the head, so nothing behind it goes out until login
        // succeeds.
        if (msg != null && msg.getId() != 1006 && msg.getId() != 1001 && !YGMSocketManager.getInstance().isLogin.get()) {
            Print.log(tag, "------发送消息处理--没有登录需要登录-");
            // 尝试通过token登录
            YGMSocketManager.getInstance().tryLogin();
            return false;
        }

        Print.log(tag, "------发送消息处理----message.getStatus()=" + msg.getStatus());
        if (msg.getStatus() == 3) {// 待发送
            msg.print();
            mYGLSocketConnection.sendMessage(msg);
            Print.log(tag, "消息发送成功----sequence" + msg.getSequence());
            // A message that expects a reply stays at the head after msg.send(), holding back
            // later messages until the reply arrives or the wait times out.
            if (msg.checkBack()) {
                msg.send();
                Print.log(tag, "消息发送成功--等待回执");
            } else {
                Print.log(tag, "移除不需要回执的消息");
                actionQueue.remove(msg);
            }
        } else if (msg.getStatus() == 1) {// 正在发送
            if (!msg.isTimeOut()) {
                Print.log(tag, "检测到正在发送,未超时--- sequence=" + msg.getSequence());
                synchronized (this) {
                    // Woken early by changMessageSended or addMessage; otherwise the head is
                    // checked again after 15 s.
                    wait(15 * 1000);
                }
            } else {
                // 超过一定时间没有收到 回执重新发送该消息
                msg.status = 3;
                Print.log(tag, "消息发送超时，重新发送消息,断开链接");
                if (mYGLSocketConnection.isConnect() && YGMSocketManager.getInstance().isLogin.get()) {
                    // Dropping the link makes connect() reconnect on the next pass, after which
                    // the message is written again as status 3.
                    mYGLSocketConnection.disContection();
                }
            }
        } else if (msg.status == 2) {
            actionQueue.remove(msg);
            Print.log(tag, "队列移除已发送数据");
        } else {
            // A message with any other status is dropped from the queue.
            actionQueue.remove(msg);
            Print.log(tag, "---异常消息--");
        }
        return true;
    }

    @Override
    protected boolean connect() {
        boolean isconnect = mYGLSocketConnection.isConnect();
        if (!isconnect && !TextUtils.isEmpty(YGMSocketManager.getInstance().getSaveToken())) {
            if (YGMSocketManager.getInstance().isNetWoktConnect()) {
                // A random delay of 0 to 5000 ms before connecting spreads out reconnect attempts.
                double resultSleille = Math.random() * 5 * 1000;
                long sleepTime = (long) resultSleille;
                Print.log(tag, "---休息--sleepTime=" + sleepTime + "毫秒---然后进行socket 链接");
                try {
                    sleep(sleepTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                isconnect = mYGLSocketConnection.connnect();
            } else {
                if (YGMSocketManager.getInstance().getSocketConfig() != null && YGMSocketManager.getInstance().getSocketConfig().getContext() != null) {
                    // When offline, it only refreshes the manager's network flag from the context,
                    // so a later pass can try again.
                    YGMSocketManager.getInstance().isNetWorkConnect.set(NetworkTool.isNetworkConnected(YGMSocketManager.getInstance().getSocketConfig().getContext()));
                }
                Print.d("yg_socket", "------网路链接异常，进行等待-----");
            }
        }
        if(!isconnect){
            try {
                Print.d("yg_socket", "------连接失败等待------");
                synchronized (this) {
                    wait(reConnectTime);
                }
                // Trace: a wait of 2000 sets the value to 4000; a wait of 4000 sets it to 6000,
                // which is over 5000 and resets it to 2000, so waits alternate between 2 s and 4
                // s.
                reConnectTime = reConnectTime + 2000;
                if (reConnectTime > 1000 * 5) {
                    reConnectTime = 2000;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return isconnect;
    }


    @Override
    public void addMessage(final YGMBaseSendMessage action) {
        int id = action.getId();
        Print.log(tag, "-----addMessage------size=" + actionQueue.size());
        // A new login replaces any queued login and goes to the front, so it is sent before
        // anything else waiting.
        if (1006 == id) {
            removeMessageByMessageId(1006);
            addMessageTop(action);
        } else if (1001 == id) {
            // 如果没有发送 去掉重复的包
            removeMessageByMessageId(1001);
            // Only one heartbeat stays queued, and the new one goes to the back.
            actionQueue.offer(action);
            synchronized (this) {
                notify();
            }
        } else {
            // offer fails when the deque already holds 500 messages, and the message is dropped
            // with only a log line.
            if (!actionQueue.offer(action)) {
                Print.log(tag, "-----待发送消息队列已经满了------");
            }
            synchronized (this) {
                notify();
            }
        }
    }

    public void removeMessageByMessageId(int id) {
        if (actionQueue != null) {
            // The deque's iterator is weakly consistent, so removing during the loop does not
            // throw, and every message with this id is removed.
            for (YGMBaseSendMessage message : actionQueue) {
                if (message.getId() == id) {
                    actionQueue.remove(message);
                }
            }
        }
    }

    public void changeConfig(YGMSocketConfig mYGLSocketConfig) {
        if (mYGLSocketConnection != null) {

            mYGLSocketConnection.setYGLSocketConfig(mYGLSocketConfig);
        }
    }

    public void disConnect() {
        if (mYGLSocketConnection != null) {
            mYGLSocketConnection.disContection();
        }
    }

    public void addMessageTop(YGMBaseSendMessage message) {
        // offerFirst fails when the deque is full, and no notify is sent in that case.
        if (actionQueue.offerFirst(message)) {
            synchronized (this) {
                notify();
            }
        }
    }

    @Override
    public void requestStop() {
        super.requestStop();
        // After the stop flag is set, the connection is destroyed and its reference cleared.
        if (mYGLSocketConnection != null) {
            mYGLSocketConnection.onDistory();
            mYGLSocketConnection = null;
        }
    }
}
