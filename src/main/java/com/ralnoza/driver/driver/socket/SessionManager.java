/*
 * Holds the one current MINA session in a process-wide singleton and is the single path for
 * sending bytes to the server. Every method locks the instance, so a write never interleaves with
 * the session being replaced or closed.
 */
package com.ralnoza.driver.driver.socket;

import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.global.Constants;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

/**
 * 保存当前长连接会话, 发包都经过这里
 */
public class SessionManager {

    private static SessionManager instance;
    private IoSession session;

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public synchronized void setSession(IoSession session) {
        this.session = session;
    }

    /**
     * 会话未连接时丢弃这包(超时后由 Network 断开重连)
     */
    public synchronized void writeToServer(byte[] bytes) {
        // A null or disconnected session drops the packet with a log line instead of throwing.
        if (session != null && session.isConnected()) {
            session.write(IoBuffer.wrap(bytes));
        } else {
            Print.e(Constants.MINA, "长连接未连接,丢弃一包");
        }
    }

    public synchronized void closeSession() {
        if (session != null) {
            session.closeNow();
            // Cleared so that later writes are dropped until ConnectionManager sets a new session.
            session = null;
        }
    }
}
