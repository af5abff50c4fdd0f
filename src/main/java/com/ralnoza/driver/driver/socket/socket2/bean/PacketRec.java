/*
 * Base receive packet that decodes the common header (length, id at 4, sequence at 8) and returns
 * the sequence. Network uses that sequence to confirm the queued send with the same number.
 * Subclasses override decode for extra fields and may answer the server through
 * parseIdSeqBackToServer.
 */
package com.ralnoza.driver.driver.socket.socket2.bean;

import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.driver.driver.socket.ConnectionManager;
import com.ralnoza.driver.driver.socket.socket2.Network;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.global.Constants;

import org.apache.mina.core.session.IoSession;

public class PacketRec {
	
	/**包识别id*/
	public int id;
	/**包识别序号*/
	public int sequence;
	
	/**
	 * 解析接受包并且提取关键的包序号
	 */
	public int decode(byte[] recBytes,IoSession session,ConnectionManager connectionManager) {
		return parseIdSeq(recBytes);
	}
	
	/**获取两个公用的值*/
	protected int parseIdSeq(byte[] recBytes){
		byte[] lenBytes = ByteUtil.subBytes(recBytes, 0, 4);
		byte[] idBytes = ByteUtil.subBytes(recBytes, 4, 4);
        byte[] seqBytes = ByteUtil.subBytes(recBytes, 4 + 4, 4);

        // The length is read but not kept; ByteArrayDecoder has already used it to frame the
        // bytes.
        ByteUtil.byteArrayToInt(lenBytes);
        int id = ByteUtil.byteArrayToInt(idBytes);
        int seq = ByteUtil.byteArrayToInt(seqBytes);
        
        this.id = id;
        this.sequence = seq;
        
        switch (id) {
		case 1005:
			Print.i(Constants.MINA,"\u4e0a\u4f20\u5b9a\u4f4d\u8fd4\u56de\u6210\u529f");
			break;
		case 1001:
			Print.i(Constants.MINA,"\u5fc3\u8df3\u8fd4\u56de\u6210\u529f");
			break;
		default:
			break;
		}
        
        return seq;
	}
	
	/**获取两个公用的值并反馈给服务器*/
	protected void parseIdSeqBackToServer(byte[] recBytes){
		int seq = parseIdSeq(recBytes);
		PushBack pushBack = new PushBack(seq);
		// The acknowledgment echoes the received sequence and goes to the queue head, so it is
		// sent before other queued packets.
		Network.getInstance().sendListTop(pushBack);
	}
	
	public void print(){
		Print.i(Constants.MINA,"\u670d\u52a1\u7aef\u8fd4\u56de\u6570\u636e" + toString());
	}

    @Override
    public String toString() {
        return "PacketRec{" +
                "id=" + id +
                ", sequence=" + sequence +
                '}';
    }
}
