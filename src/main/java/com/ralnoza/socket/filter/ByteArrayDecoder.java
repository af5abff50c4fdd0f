/*
 * Splits the accumulated MINA input into frames led by a 4-byte length, emitting each whole frame
 * with its header and leaving partial frames buffered for the next read.
 */
package com.ralnoza.socket.filter;

import com.ralnoza.socket.util.ByteUtil;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class ByteArrayDecoder extends CumulativeProtocolDecoder {

	@Override
	public boolean doDecode(IoSession session, IoBuffer in,
			ProtocolDecoderOutput out) throws Exception {
		int remainLength = in.remaining();
		// Exactly 4 bytes also waits, since the check needs more than the header.
		if (remainLength > 4) {
			in.mark();
			byte[] messageLenByte=new byte[4];
			in.get(messageLenByte);
			int msgLen = ByteUtil.byteArrayToInt(messageLenByte);
			if (msgLen < 0 || msgLen > Integer.MAX_VALUE - 4) {
				in.position(in.limit());
				throw new ProtocolDecoderException("invalid message length: " + msgLen);
			}
			if (in.remaining()<msgLen){
				// 消息不完整，等待更多数据
				in.reset();
				return false;
			}
			// Rewinds so the copy includes the header: a length of 20 with 30 bytes available
			// copies 24 bytes and leaves 6.
			in.reset();
			// 4字节长度头 + 消息体
			int messageTotalLength=4+msgLen;
			byte[] t=new byte[messageTotalLength];
			in.get(t, 0, messageTotalLength);
			IoBuffer buf = IoBuffer.allocate(messageTotalLength);
			buf.put(t);
			buf.flip();
			out.write(buf);
			buf.free();
			int m = in.remaining();
			// Returning true while bytes remain makes the cumulative decoder call again for the
			// next frame in the same buffer.
			if (m > 0){
				return true;
			}
		}
		return false;
	}

}
