/*
 * Handles the server's disconnect push for a login on another device: it clears the restart flag
 * and then stops MinaService. Nothing in the packet beyond the part parseIdSeqBackToServer reads
 * is used.
 */
package com.ralnoza.driver.driver.socket.socket2.bean;

import android.content.Intent;

import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.socket.ConnectionManager;
import com.ralnoza.driver.driver.socket.MinaService;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;

import org.apache.mina.core.session.IoSession;

/**
 * 服务器主推断开连接信号
 * 异地登陆.
 */
public class PushOtherPlaceLogin extends PacketRec {

    @Override
    public int decode(byte[] data, IoSession session, ConnectionManager conmag) {
        parseIdSeqBackToServer(data);
    /*因为是异地登录，所以关闭推送连接服务(因为登陆时会重新开启推送连接服务, 所以必须关闭此连接服务)*/
        GlobalVariable.getInstance().isNeedRestartService = false;
        BaseApplication.getInstance().stopService(new Intent(BaseApplication.getInstance(), MinaService.class));
        return 0;
    }

    @Override
    public void print() {
        Print.i(Constants.MINA, "异地登录--服务器主推断开连接信号,数据内容:" + toString());
    }
}
