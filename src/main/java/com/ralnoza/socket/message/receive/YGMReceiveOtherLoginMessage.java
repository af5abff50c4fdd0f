/*
 * Handles a notice of login elsewhere, which has no body beyond the header; handling acknowledges
 * the sequence and broadcasts other_login with no data extra.
 */
package com.ralnoza.socket.message.receive;

import com.ralnoza.socket.YGMSocketManager;

public class YGMReceiveOtherLoginMessage extends YGMBaseReceiveMessage {
	
    public YGMReceiveOtherLoginMessage(byte[] objects) {
    	decode(objects);
    }

    @Override
    protected void handleMessageOperation() {
        YGMSocketManager.getInstance().sendBackMessage(sequence);
        sendBroast("com.ralnoza.socket.other_login");
    }

    @Override
    public void decodeRealBody(byte[] objects) {
        
    }


   
}
