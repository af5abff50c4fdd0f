/*
 * Passes each outgoing message to the encoder output unchanged and flushes immediately, adding no
 * header or conversion.
 */
package com.ralnoza.socket.filter;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class ByteArrayEncoder extends ProtocolEncoderAdapter {

	@Override
	public void encode(IoSession session, Object message,
			ProtocolEncoderOutput out) throws Exception {
		out.write(message);
		out.flush();
	}

}
