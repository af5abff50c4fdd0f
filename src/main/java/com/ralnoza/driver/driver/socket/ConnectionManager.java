/*
 * Opens the long-lived MINA TCP connection and reacts to its lifecycle. connnect builds a
 * connector with a byte-array codec, blocks until the connect finishes and stores the session in
 * SessionManager, which carries all writes. Each received buffer is copied into a byte array and
 * handed to Network, and errors close the session. When the session closes, login is cleared and a
 * background thread stops Network and, if the service should still run, calls MinaService.connect
 * for a new connection.
 */
package com.ralnoza.driver.driver.socket;

import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.socket.filter.ByteArrayDecoder;
import com.ralnoza.driver.driver.socket.socket2.Network;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.socket.filter.ByteArrayEncoder;

import java.net.InetSocketAddress;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * 长连接(MINA): 连接、收包交给 Network, 断开后登录状态清除并重新连接
 */
public class ConnectionManager {

    private final ConnectionConfig config;
    private NioSocketConnector connector;
    /**
     * volatile because sessionClosed runs on a MINA I/O thread; it is never reset, so one manager
     * performs cleanup and reconnect at most once.
     */
    private volatile boolean closed;

    public ConnectionManager(ConnectionConfig config) {
        this.config = config;
    }

    /**
     * 阻塞连接, 成功返回 true
     */
    public boolean connnect() {
        try {
            connector = new NioSocketConnector();
            connector.getSessionConfig().setReadBufferSize(config.getReadBufferSize());
            // The handler casts every message to IoBuffer, so ByteArrayDecoder must hand IoBuffer
            // objects up the chain.
            connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new ByteArrayEncoder(), new ByteArrayDecoder()));
            connector.setHandler(new Handler());
            connector.setConnectTimeoutMillis(config.getConnectionTimeout());
            ConnectFuture future = connector.connect(new InetSocketAddress(config.getIp(), config.getPort()));
            // The calling thread waits until the connect succeeds, fails or hits the configured
            // timeout.
            future.awaitUninterruptibly();
            IoSession session = future.getSession();
            // Stored before the connected check, so SessionManager may hold a session that is not
            // connected; writes through it are then dropped.
            SessionManager.getInstance().setSession(session);
            return session != null && session.isConnected();
        } catch (Exception e) {
            Print.e(Constants.MINA, "连接失败:" + e);
            // Disposes the partly built connector so its resources are released before reporting
            // false.
            if (connector != null) connector.dispose();
            connector = null;
            return false;
        }
    }

    /**
     * 主动断开(超时、重定向、服务停止); 之后由会话关闭回调决定是否重连
     */
    public void disContect() {
        // Closing the session fires sessionClosed, which clears login and decides on reconnecting.
        SessionManager.getInstance().closeSession();
        if (connector != null) {
            connector.dispose();
            connector = null;
        }
    }

    private class Handler extends IoHandlerAdapter {
        @Override
        public void messageReceived(IoSession session, Object message) {
            IoBuffer buffer = (IoBuffer) message;
            // Copies only the unread bytes into an array, which Network receives together with the
            // session.
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            Network.getInstance().receive(bytes, session);
        }

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) {
            Print.e(Constants.MINA, "长连接异常:" + cause);
            // Closing here routes all error handling through sessionClosed.
            session.closeNow();
        }

        @Override
        public void sessionClosed(IoSession session) {
            if (closed) return;
            closed = true;
            Print.i(Constants.MINA, "长连接已断开");
            GlobalVariable.getInstance().isLogin = false;
            // A separate thread keeps the Network shutdown and the blocking reconnect off the MINA
            // I/O thread that delivered this callback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 停掉发包线程并释放本连接, 服务仍需运行时重新连接
                    Network.getInstance().close();
                    // Reconnects only while the service is still wanted and the connect thread has
                    // not been stopped.
                    if (GlobalVariable.getInstance().isNeedRestartService && !MinaService.isStopConnectThread) {
                        MinaService.connect();
                    }
                }
            }, "mina-reconnect").start();
        }
    }
}
