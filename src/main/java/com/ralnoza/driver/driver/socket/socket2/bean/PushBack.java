/*
 * Acknowledgment packet (id 1003) that returns a server-pushed sequence; its 8-byte body of id and
 * sequence sits behind the length prefix.
 */
package com.ralnoza.driver.driver.socket.socket2.bean;

import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.global.Constants;

/**
 * 主推回值 这个包无需返回值
 */
public class PushBack extends PacketSend{
    
	public PushBack(int sequence) {
       this.id = 1003;
	   // The sequence comes from the received packet; since checkBack is false, Network never
	   // replaces it and marks the packet confirmed right after writing.
	   this.sequence = sequence;
	}
	
	@Override
	public byte[] getBytes() {
		byte[] lengbytes = ByteUtil.intToByteArray(8); //这里长度固定永远等于8
		byte[] idBytes = ByteUtil.intToByteArray(id); 
		byte[] seqBytes = ByteUtil.intToBytes(sequence); 
		byte[] writeBytes = ByteUtil.combineByte(lengbytes, idBytes,seqBytes);
		return writeBytes;
	}

	@Override
	public boolean checkBack() {
		return false;
	}

    @Override
    public void print() {
        Print.i(Constants.MINA, "\u53d1\u9001\u7684\u4e3b\u63a8\u56de\u503c\u5185\u5bb9" + toString());
    }

    @Override
    public String toString() {
        return "PushBack{" +
                "id=" + id +
                ", sequence=" + sequence +
                '}';
    }
}
