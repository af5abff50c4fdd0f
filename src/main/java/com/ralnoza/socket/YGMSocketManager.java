/*
 * Process-wide singleton that ties the socket library together and holds the state shared by the
 * connection handler, the send thread and the location thread. initConfig must come first: it
 * stores the config and samples network availability. init then builds the connection, the send
 * thread and the location thread and starts them. handleAction turns intents into send messages
 * and routes them by type, login state and open token. The atomic flags and the volatile listeners
 * are read and fired from the connection's MINA callbacks.
 */
package com.ralnoza.socket;

import android.content.Intent;
import android.text.TextUtils;

import com.ralnoza.socket.listener.SocketConnectListener;
import com.ralnoza.socket.listener.SocketMessageListener;
import com.ralnoza.socket.message.send.YGMBaseSendMessage;
import com.ralnoza.socket.message.send.YGMSendBackMessage;
import com.ralnoza.socket.message.send.YGMSendLocationMessage;
import com.ralnoza.socket.message.send.YGMSendLoginMessage;
import com.ralnoza.socket.message.send.YGMSendMessageFactory;
import com.ralnoza.socket.thread.YGMLocationSendThread;
import com.ralnoza.socket.thread.YGMSendMessageThread;
import com.ralnoza.socket.util.NetworkTool;
import com.ralnoza.socket.util.Print;
import com.ralnoza.socket.util.YGMSaveLoginMessage;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class YGMSocketManager {
    static YGMSocketManager instance;
    private YGMSocketConfig socketConfig;
    /**
     * Send thread that owns the connection. It is null before init and after onDestory, which is
     * what isActive reports.
     */
    YGMSendMessageThread mYGMSocketConnectHandler;
    YGMSaveLoginMessage mYGMSaveLoginMessage;
    /**
     * The last login token seen. handleAction compares it to spot a user change, and onDestory and
     * loginOut reset it to an empty string.
     */
    String openToken;
    public YGMLocationSendThread mYGMLocationSendThread;
    //false 未登录 true 登录
    public AtomicBoolean isLogin = new AtomicBoolean(false);
    //自动递增的序列
    public AtomicInteger sequence = new AtomicInteger(1);
    //Socket 连接意外断开自动重连
    public AtomicBoolean isNeedRestartService = new AtomicBoolean(true);
    //网络连接正常
    public AtomicBoolean isNetWorkConnect = new AtomicBoolean(true);
    public static YGMSocketManager getInstance() {
        if (instance == null) {
            synchronized (YGMSocketManager.class) {
                if (instance == null) {
                    instance = new YGMSocketManager();
                }
            }
        }
        return instance;
    }

    public YGMSaveLoginMessage getYGMSaveLoginMessage() {
        return mYGMSaveLoginMessage;
    }


    /**
     * Requires initConfig first; with no config nothing is started.
     */
    public void init() {
        // Builds everything only once, and only when a config exists. A previously saved IP
        // overrides the configured one, and the saved time interval and limit time are copied onto
        // the config before the threads run.
        if (mYGMSocketConnectHandler == null) {
            if (socketConfig != null) {
                mYGMSaveLoginMessage = new YGMSaveLoginMessage(socketConfig.getContext());
                String saveIp = mYGMSaveLoginMessage.getIp();
                if (!TextUtils.isEmpty(saveIp)) {
                    socketConfig.setIp(saveIp);
                }
                YGMSocketConnection connection = new YGMSocketConnection(socketConfig);

                mYGMSocketConnectHandler = new YGMSendMessageThread(connection);
                mYGMLocationSendThread = new YGMLocationSendThread();
                socketConfig.setTimeInterval(mYGMSaveLoginMessage.getTimeInterval());
                socketConfig.setLimitTime(mYGMSaveLoginMessage.getLimitTime());
            } else {
                Print.log("没有配置相关参数");
            }
        }

        // Starts threads only if they are not already running, so calling init again from
        // handleAction does not start them twice.
        if (mYGMSocketConnectHandler != null && !mYGMSocketConnectHandler.isAlive()) {
            mYGMSocketConnectHandler.start();
        }
        // 用户类型为 1 时启动定位上传线程
        if (socketConfig != null && socketConfig.getUserType() == 1) {
            if (mYGMLocationSendThread == null) {
                mYGMLocationSendThread = new YGMLocationSendThread();
            }
            if (mYGMLocationSendThread != null && (mYGMLocationSendThread != null && !mYGMLocationSendThread.isAlive())) {
                mYGMLocationSendThread.start();
            }
        }
    }

    /**
     * Returns the current value, then advances it. Ids run from 1 to Integer.MAX_VALUE - 1 and
     * then wrap. For example, when tmp is MAX_VALUE - 1, tmp + 1 reaches MAX_VALUE, so the counter
     * resets to 1 while MAX_VALUE - 1 is returned. The synchronized keyword keeps the separate get
     * and set atomic for callers of this method.
     */
    public synchronized int getSequenceID() {
        int tmp = sequence.get();
        if (tmp + 1 >= Integer.MAX_VALUE) {
            sequence.set(1);
        } else {
            sequence.set(tmp + 1);
        }
        return tmp;
    }

    /**
     * Network usability is sampled once here. Later changes reach isNetWorkConnect only through
     * code that sets it directly.
     */
    public void initConfig(YGMSocketConfig socketConfign) {
        this.socketConfig = socketConfign;
        Print.IS_PRINT = socketConfig.isPrintLog();
        isNetWorkConnect.set(NetworkTool.isNetworkUsable(this.socketConfig.getContext()));

    }

    public YGMSocketConfig getSocketConfig() {
        return socketConfig;
    }


    /**
     * Location messages go only to the location thread and are dropped if it does not exist. A
     * login with a new token saves the token, clears the queued messages and disconnects. A login
     * with the same token while already logged in is ignored. Other messages are queued only when
     * the user is logged in or the message does not need login; the rest are dropped.
     */
    protected void handleAction(Intent intent) {
        YGMBaseSendMessage baseMessage = YGMSendMessageFactory.getSendMessageFactory(intent);
        if (baseMessage != null) {
            // 定位上传线程
            if (baseMessage instanceof YGMSendLocationMessage) {
                if (mYGMLocationSendThread != null) {
                    mYGMLocationSendThread.addMessage((YGMSendLocationMessage) baseMessage);
                }
                return;
            }
            if (baseMessage instanceof YGMSendLoginMessage) {
                YGMSendLoginMessage sendLoginMessage = (YGMSendLoginMessage) baseMessage;
                if (!sendLoginMessage.getOpenToken().equals(openToken)) {
                    openToken = sendLoginMessage.getOpenToken();
                    if (mYGMSaveLoginMessage != null) {
                        mYGMSaveLoginMessage.saveToken(openToken);
                    }
                    if (mYGMSocketConnectHandler != null) {
                        mYGMSocketConnectHandler.clearMessage();
                    }
                    if (mYGMSocketConnectHandler != null) {
                        mYGMSocketConnectHandler.disConnect();
                    }
                } else {
                    if (getInstance().isLogin.get()) {  //  如果是openToken 一致，并且已经登录成功，不再登录
                        Print.log("-----本用户已经登录过----------");
                        return;
                    }
                }
            }
            if (mYGMSocketConnectHandler == null) {
                init();
            }
            if (isLogin.get()) {
                mYGMSocketConnectHandler.addMessage(baseMessage);
            } else if (!baseMessage.needLogin()) {     //不需要登录就可以发送的消息
                mYGMSocketConnectHandler.addMessage(baseMessage);
            }
        }
    }


    public void addMessage(YGMBaseSendMessage baseMessage) {
        if (mYGMSocketConnectHandler != null)
            mYGMSocketConnectHandler.addMessage(baseMessage);
    }

    /**
     * Falls back to the persisted token when none is held in memory. The login is queued on the
     * send thread rather than sent directly, so the send thread must already exist.
     */
    public void tryLogin() {
        Print.d("yg_socket", "----tryLogin----openToken=" + openToken);
        if (TextUtils.isEmpty(openToken)) {
            openToken = getSaveToken();
        }
        if (!TextUtils.isEmpty(openToken)) {
            YGMSendLoginMessage mSendLoginMessage = new YGMSendLoginMessage();
            mSendLoginMessage.setUserType(socketConfig.getUserType());
            mSendLoginMessage.setOpenToken(openToken);
            mYGMSocketConnectHandler.addMessage(mSendLoginMessage);
        } else {
            Print.d("yg_socket", "----openToken 为空异常了-----");
        }
    }

    /**
     * Receipts go to the front of the queue, ahead of messages already waiting.
     */
    public void sendBackMessage(int messageId) {  // 发送消息回执
        YGMSendBackMessage backMessage = new YGMSendBackMessage(messageId);
        if (mYGMSocketConnectHandler != null)
            mYGMSocketConnectHandler.addMessageTop(backMessage);
    }


    public void changMessageSended(int messageId) {
        if (mYGMSocketConnectHandler != null)
            mYGMSocketConnectHandler.changMessageSended(messageId);
    }

    public void disSocketConnect() {
        if (mYGMSocketConnectHandler != null)
            mYGMSocketConnectHandler.disConnect();
    }


    /**
     * The send thread reference is cleared, so isActive turns false and a later init builds a new
     * connection. The location thread is stopped but its reference is kept.
     */
    public void onDestory() {
        openToken = "";
        isLogin.set(false);
        if (mYGMSocketConnectHandler != null) {
            mYGMSocketConnectHandler.requestStop();
            mYGMSocketConnectHandler = null;
        }
        if (mYGMLocationSendThread != null) {
            mYGMLocationSendThread.requestStop();
        }
    }


    /**
     * The IP is persisted as well, so init reuses it after a restart. The disconnect makes the
     * send thread reconnect using the updated config.
     */
    public void changeSocketIp(String ip) {
        Print.d("yg_socket", "----changeSocketIp----ip=" + ip);
        if (socketConfig != null) {
            socketConfig.setIp(ip);
        }
        mYGMSaveLoginMessage.saveIp(ip);
        mYGMSocketConnectHandler.changeConfig(socketConfig);
        mYGMSocketConnectHandler.disConnect();
    }


    public String getSaveToken() {
        if (mYGMSaveLoginMessage != null) {
            return mYGMSaveLoginMessage.getToken();
        }
        return "";
    }


    /**
     * Clears the token and the saved login data but leaves the connection open.
     */
    public void loginOut() {
        openToken = "";
        isLogin.set(false);
        if (mYGMSaveLoginMessage != null) {
            mYGMSaveLoginMessage.clearData();
        }
    }


    public boolean isNetWoktConnect() {
        return isNetWorkConnect.get();
    }

    /**
     * Listeners are volatile and are copied to a local before use, so clearing one between the
     * null check and the call cannot cause a null dereference.
     */
    private volatile SocketConnectListener connectListener;
    private volatile SocketMessageListener messageListener;

    /**
     * 长连接已启动（init 之后、onDestory 之前）
     */
    public boolean isActive() {
        return mYGMSocketConnectHandler != null;
    }

    /**
     * 每次连接建立时回调；设置时已登录（已连接）则立即回调一次
     */
    public void setConnectListener(SocketConnectListener listener) {
        connectListener = listener;
        if (listener != null && isLogin.get()) {
            listener.onConnected();
        }
    }

    public void clearConnectListener() {
        connectListener = null;
    }

    public void setMessageListener(SocketMessageListener listener) {
        messageListener = listener;
    }

    public void clearMessageListener() {
        messageListener = null;
    }

    /**
     * Called from the connection handler's sessionOpened on a MINA thread, not on the thread that
     * registered the listener.
     */
    void notifyConnected() {
        SocketConnectListener listener = connectListener;
        if (listener != null) {
            listener.onConnected();
        }
    }

    /**
     * Called once for every received frame of at least 12 bytes, before the frame is parsed.
     */
    void notifyMessage() {
        SocketMessageListener listener = messageListener;
        if (listener != null) {
            listener.onMessage();
        }
    }
}
