/*
 * Decodes the server's login reply, which holds a heartbeat interval, a status byte and optional
 * string data, and reacts to the status. Depending on the status it marks the connection logged
 * in, switches the server address, retries or logs out. Success, final failure and token expiry
 * each send a local broadcast. The local port is read from the session before decoding, so the
 * success broadcast can carry it.
 */
package com.ralnoza.socket.message.receive;

import android.text.TextUtils;

import com.ralnoza.socket.YGMSocketManager;
import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.socket.util.Print;

import org.apache.mina.core.session.IoSession;

public class YGMReceiveLoginMessage extends YGMBaseReceiveMessage {

    private int timeInterval;       //心跳包发送频率
    private byte status;            //接入成功与失败 1-接入成功；2-接入失败；3-接入重定向；4-token过期
    private int dataSize;           //   数据长度
    private String data;            //  数据
    /**
     * Used when the session or its local address text is absent, and when that text has no colon.
     */
    private String port = "36716";

    public YGMReceiveLoginMessage(byte[] objects, IoSession session) {
        if (session != null && !TextUtils.isEmpty(session.getLocalAddress().toString())) {
            port = trimProt(session.getLocalAddress().toString());
        }
        decode(objects);
    }


    @Override
    public void decodeRealBody(byte[] objects) {
        // Layout after the header: interval at 12 (4 bytes), status at 16 (1), data length at 17
        // (4), data from 21; a length of 0 or less leaves data empty.
        byte[] timeIntervalByte = ByteUtil.subBytes(objects, 12, 4);
        status = objects[16];
        byte[] receive_dataSizeByte = ByteUtil.subBytes(objects, 17, 4);
        timeInterval = ByteUtil.byteArrayToInt(timeIntervalByte);
        int receive_dataSize = ByteUtil.byteArrayToInt(receive_dataSizeByte);
        String data = "";
        if (receive_dataSize > 0) {
            byte[] receive_dataSizeB = ByteUtil.subBytes(objects, 21, receive_dataSize);
            data = new String(receive_dataSizeB);
        }
        this.dataSize = receive_dataSize;
        this.data = data;
    }

    @Override
    protected void handleMessageOperation() {
        // Statuses other than 1–4 do nothing, and no acknowledgement is sent for this reply.
        switch (status) {
            // isLogin is set before the broadcast, so login_success receivers already see the
            // flag; the server's interval becomes the default.
            case 1:
                //标记长连接已登录
                YGMSocketManager.getInstance().isLogin.set(true);
                Print.log("长连接登录成功");
                sendBroast("com.ralnoza.socket.login_success", port);
                YGMSocketManager.getInstance().getSocketConfig().setDefaultTimeInterval(timeInterval);
                break;
            case 2:
                // Failure on a non-default address falls back to the default without a broadcast;
                // only failure on the default disconnects, calls tryLogin and broadcasts.
                if (!YGMSocketManager.getInstance().getSocketConfig().getIp().equals(YGMSocketManager.getInstance().getSocketConfig().getDefaultIp())) {
                    YGMSocketManager.getInstance().changeSocketIp(YGMSocketManager.getInstance().getSocketConfig().getDefaultIp());
                } else {
                    YGMSocketManager.getInstance().disSocketConnect();
                    YGMSocketManager.getInstance().tryLogin();
                    sendBroast("com.ralnoza.socket.loggin_faile");
                }
                break;
            case 3:
                // A redirect with empty data keeps the current address.
                if (!TextUtils.isEmpty(data)) {
                    YGMSocketManager.getInstance().changeSocketIp(data);
                }
                break;
            case 4:
                YGMSocketManager.getInstance().loginOut();
                YGMSocketManager.getInstance().changeSocketIp(YGMSocketManager.getInstance().getSocketConfig().getDefaultIp());
                sendBroast("com.ralnoza.socket.access_token_overdue");
                break;
        }
    }

    /**
     * Returns everything after the first colon, so text ending ":52311" yields "52311".
     */
    private String trimProt(String s) {
        if (s.contains(":")) {
            return s.substring(s.indexOf(":") + 1, s.length());
        }
        return "36716";
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
