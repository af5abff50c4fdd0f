/*
 * Splits the incoming byte stream into frames. Each frame is a 4-byte length prefix plus that many
 * bytes, and each whole frame is emitted with its prefix.
 */
package com.ralnoza.driver.driver.socket.filter;

import com.ralnoza.socket.util.ByteUtil;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * 自定义服务器数据解码器(解码器用来解析服务器发来的数据,编码器则是用来解析发给服务器的数据)
 */
public class ByteArrayDecoder extends CumulativeProtocolDecoder {

	@Override
	public boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
		boolean continueDecode = false;
		// Exactly 4 buffered bytes still wait for more data; the upper bound on len keeps len + 4
		// from overflowing.
		if (in.remaining() > 4) {
			in.mark();
			byte[] lengthBuf = new byte[4];
			in.get(lengthBuf);
			int len = ByteUtil.byteArrayToInt(lengthBuf);
			if (len < 0 || len > Integer.MAX_VALUE - 4) {
				in.position(in.limit());
				throw new ProtocolDecoderException("Invalid packet length: " + len);
			}
			// A partial frame rewinds to the mark and returns false, so the accumulated bytes wait
			// for more data.
			if (in.remaining() < len) {
				in.reset();
			} else {
				// Rewinding to the mark keeps the prefix in the emitted frame, so receivers read
				// the id at offset 4.
				in.reset();
				int sumlen = len + 4;
				byte[] packArr = new byte[sumlen];
				in.get(packArr, 0, sumlen);
				IoBuffer buffer = IoBuffer.allocate(sumlen);
				buffer.put(packArr);
				buffer.flip();
				out.write(buffer);
				buffer.free();
				if (in.remaining() > 0) {
					continueDecode = true;
				}
			}
		}
		return continueDecode;
	}
}
