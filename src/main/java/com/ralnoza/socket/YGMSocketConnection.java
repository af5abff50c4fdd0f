/*
 * Keeps one long-lived Apache MINA TCP connection to the IP and port in the config and sends byte
 * messages over it. connnect drops any old connector, builds a new NioSocketConnector with a
 * byte-array codec and the inner handler, then blocks until the connect future settles and keeps
 * the resulting session for sendMessage. A ReentrantLock guards the session and connector fields
 * in isConnect, disContection and onDistory, and around the connect call itself. The inner handler
 * reports opened sessions and received frames back to YGMSocketManager and clears the manager's
 * login flag on close or error. On close it may also tear the connection down and ask the manager
 * to log in again.
 */
package com.ralnoza.socket;

import android.content.Context;

import com.ralnoza.socket.filter.ByteArrayCodecFactory;
import com.ralnoza.socket.message.YGMReceiveMessageHandler;
import com.ralnoza.socket.message.send.YGMBaseSendMessage;
import com.ralnoza.socket.util.Print;
import com.ralnoza.socket.util.UtilTool;
import com.ralnoza.socket.util.savefile.YGMFileTool;

import java.net.InetSocketAddress;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 *
 * mina socket 长连接
 */

public class YGMSocketConnection {
    private static final String BROADCAST_ACTION = "com.commonlibrary.mina.broadcast";
    private static final String MESSAGE = "message";
    private static final String IUC_NEW_ORDER_DETAIL_VIEW_CONTROLLER = "IUCNewOrderDetailViewController";
    /**
     * Built by init and set back to null by disContection and onDistory, so each connnect call
     * runs against a newly built connector.
     */
    private NioSocketConnector mConnection; //nio socket连接
    private Context mContext;
    private YGMSocketConfig mConfig;
    /**
     * A non-null session is all that isConnect and sendMessage treat as "connected". It is set
     * from the connect future and cleared by disContection and onDistory.
     */
    private IoSession mSession;
    private InetSocketAddress mAddress;
    private Lock connectionLock;

    /**
     * The context is taken from the config only here. setYGLSocketConfig later swaps the config
     * but keeps this context.
     */
    public YGMSocketConnection(YGMSocketConfig config) {
        this.mConfig = config;
        this.mContext = mConfig.getContext();
        connectionLock =new ReentrantLock();
    }

    /**
     * The new IP and port take effect only when init next builds a connector, because the remote
     * address is read there. An existing connector keeps the old address until it is disposed.
     */
    public void setYGLSocketConfig(YGMSocketConfig config) {
        this.mConfig = config;
    }


    public YGMSocketConfig getmConfig() {
        return mConfig;
    }

    /**
     * Runs the setup only when no connector exists. The address is recomputed from the config on
     * every call, so an IP changed in the config is picked up at the next rebuild.
     */
    private void init() {
        Print.d("yg_socket", "----init-----mConfig.getIp()=" + mConfig.getIp());
        //进行连接相关初始化操作
        mAddress = new InetSocketAddress(mConfig.getIp(), mConfig.getPort());
        if (mConnection == null) {
            try {
                mConnection = new NioSocketConnector();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //设置读缓冲区大小
            mConnection.getSessionConfig().setReadBufferSize(mConfig.getReadBufferSize());

            //设置过滤器（字节数组编解码器）
            mConnection.getFilterChain().addLast(
                    "mycoder",
                    new ProtocolCodecFilter(
                            new ByteArrayCodecFactory()
                    )
            );

            //设置数据处理类
            mConnection.setHandler(new DefaultHandler(mContext));
            //设置远程地址和连接超时时间
            mConnection.setDefaultRemoteAddress(mAddress);
            // Setting the default remote address lets connnect call connect() with no arguments.
            // The timeout bounds how long the connect future waits before it completes.
            mConnection.setConnectTimeoutMillis(mConfig.getConnectionTimeout());
        }
    }

    /**
     * Reports only whether a session reference is held. It does not ask MINA whether that session
     * is still open.
     */
    public boolean isConnect() {
        connectionLock.lock();
        try {
            if (mSession != null) {
                return true;
            } else {
                return false;
            }
        } finally {
            connectionLock.unlock();
        }
    }


    /**
     * Reads mSession without taking the lock. When there is no session the message is dropped
     * without notice. The MINA write is queued and not awaited here.
     */
    public void sendMessage(YGMBaseSendMessage message) {
        if (mSession != null) {
            Print.d("yg_socket", "客户端发送消息");
            mSession.write(IoBuffer.wrap(message.getMessageByte()));
        }
    }

    /**
     * Returns false when the manager's network flag is off, or when any step throws. Returns true
     * only if the connect future produced a session. Because disContection runs first and nulls
     * the connector, init always builds a fresh one on each attempt.
     */
    public boolean connnect() {
        Print.d("yg_socket", "准备连接");
        boolean isNetWokConnect = YGMSocketManager.getInstance().isNetWoktConnect();
        if (isNetWokConnect) {
            disContection();
            try {
                if (mConnection == null) {
                    init();
                }
                // Runs before every connect attempt, including retries after a failure.
                YGMFileTool.deleteFiles(mConfig.getContext());
                // The lock is taken after init and file deletion, so those steps run unguarded;
                // finally unlocks only when it was taken.
                connectionLock.lockInterruptibly();
                ConnectFuture future = mConnection.connect();
                // Blocks the calling thread until the connect succeeds, fails or reaches the
                // timeout set in init.
                future.awaitUninterruptibly();
                mSession = future.getSession();
                Print.d("yg_socket", "socket连接成功");
            } catch (Exception e) {
                e.printStackTrace();
                // Resets the IP to the default, so the next init targets it. For example, a saved
                // IP that no longer answers is replaced by the default IP on the following
                // attempt.
                mConfig.setIp(mConfig.getDefaultIp());
                Print.d("yg_socket", "连接失败");
                return false;
            }finally {
                if (((ReentrantLock) connectionLock).isHeldByCurrentThread()) connectionLock.unlock();
            }
            return mSession != null ? true : false;
        } else {
            Print.d("yg_socket", "网络断开，连接失败");
        }
        return false;
    }

    /**
     * Clears the session before disposing of the connector, so isConnect and sendMessage see "not
     * connected" at once. dispose(false) does not wait for MINA's threads to finish.
     */
    public void disContection() {
        connectionLock.lock();
        try {
            mSession = null;
            if (mConnection != null) {
                mConnection.dispose(false);
                mConnection = null;
            }
        }finally {
            connectionLock.unlock();
        }
    }

    /**
     * Unlike disContection, this closes the session with closeOnFlush, which sends queued writes
     * first. It also drops the context reference.
     */
    public void onDistory() {
        connectionLock.lock();
        try {
            if (mConnection != null) {
                mConnection.dispose(false);
                mConnection = null;
            }
            if (mSession != null) {
                mSession.closeOnFlush();
            }
            mSession = null;
            mContext = null;
        } finally {
            connectionLock.unlock();
        }
        Print.d("yg_socket", "主动调用断开连接");
    }

    /**
     * mina 消息处理
     */
    private class DefaultHandler extends IoHandlerAdapter {
        /**
         * The context captured when init built the handler. sessionClosed needs it to check
         * whether the push service is running.
         */
        private Context mContext;

        private DefaultHandler(Context context) {
            this.mContext = context;
        }

        @Override // 当一个session连接建立时被调用
        public void sessionCreated(IoSession session) {
            try {
                super.sessionCreated(session);
                Print.d("yg_socket", "sessionCreated当一个IO连接建立时被调用sessionCreated");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override // 当session打开
        public void sessionOpened(IoSession session) {
            try {
                Print.d("yg_socket", "sessionOpened");
                // Fires the manager's connect listener on every opened session, including each
                // reconnect.
                YGMSocketManager.getInstance().notifyConnected();
                super.sessionOpened(session);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override // 关闭输入
        public void inputClosed(IoSession session) {
            Print.d("yg_socket", "inputClosed");
            try {
                super.inputClosed(session);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Always marks the manager as logged out. A reconnect is started only when the manager's
         * restart flag is set and the named service is still running. disContection takes the same
         * reentrant lock from the I/O thread, then tryLogin queues a login message on the send
         * thread.
         */
        @Override // session关闭时被调用
        public void sessionClosed(IoSession session) {
            Print.d("yg_socket", "sessionClosed");
            try {
                super.sessionClosed(session);
                Print.d("yg_socket", "当IO连接被关闭时被调用sessionClosed");
                YGMSocketManager.getInstance().isLogin.set(false);
                //断线重连
                if (YGMSocketManager.getInstance().isNeedRestartService.get()) {
                    // The service is looked up by this fully qualified class name, so renaming
                    // that class would stop reconnects here.
                    if (UtilTool.isServiceWorked(mContext, "com.ralnoza.socket.YGMPushService")) {
                        Print.d("yg_socket", "----sessionClosed-----disContect");
                        disContection();
                        Print.d("yg_socket", "----sessionClosed-----tryLogin");
                        YGMSocketManager.getInstance().tryLogin();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Print.d("yg_socket", "----sessionClosed-----出现异常");
            }
        }


        @Override// 当在远程实体和用户程序之间没有数据传输的时候被调用
        public void sessionIdle(IoSession session, IdleStatus status) {
            Print.d("yg_socket", "sessionIdle");
            try {
                super.sessionIdle(session, status);
                Print.d("yg_socket", "当在远程实体和用户程序之间没有数据传输的时候被调用sessionIdle");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Marks the user as logged out and drops the connection on every caught exception. The
         * null check below only skips the extra detail logging, not the disconnect.
         */
        @Override// 当获取到异常时调用该方法
        public void exceptionCaught(IoSession session, Throwable cause) {

            Print.d("yg_socket", "exceptionCaught");
            try {
                super.exceptionCaught(session, cause);
                Print.d("yg_socket", "请求异常" + cause);
                YGMSocketManager.getInstance().isLogin.set(false);
                disContection();
                if (cause == null) {
                    return;
                }
                Print.d("yg_socket", "请求异常信息:" + cause.getMessage());
                Print.d("yg_socket", "请求异常原因:" + cause.getCause());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override// 当消息被写入时
        public void messageSent(IoSession session, Object message) {
            Print.d("yg_socket", "messageSent");
            try {
                super.messageSent(session, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override// 消息接受
        public void messageReceived(IoSession session, Object message) {
            Print.d("yg_socket", "messageReceived");
            try {
                // Received objects are expected to be IoBuffers produced by the byte-array codec.
                // limit() bytes are copied out into a new array.
                IoBuffer in = (IoBuffer) message;
                byte[] array = new byte[in.limit()];
                in.get(array);
                // Frames shorter than 12 bytes are discarded before any listener or parser sees
                // them. For example, an 8-byte read is ignored.
                if (array == null || array.length < 12) {
                    return;
                }
                // The message listener is notified before the frame is parsed. It therefore fires
                // for every frame of 12 bytes or more, whatever the frame's content.
                YGMSocketManager.getInstance().notifyMessage();
                YGMReceiveMessageHandler.getInstance().receiveMessage(array, session);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
