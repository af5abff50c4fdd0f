/*
 * Supplies the MINA encoder and decoder for the connection's filter chain. Both are created once
 * with the factory and the same two instances are returned for every session that asks.
 */
package com.ralnoza.socket.filter;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * 字节数组编解码：编码原样写出，解码按 4 字节长度头切包
 */
public class ByteArrayCodecFactory implements ProtocolCodecFactory {

    private final ByteArrayEncoder encoder = new ByteArrayEncoder();
    private final ByteArrayDecoder decoder = new ByteArrayDecoder();

    @Override
    public ProtocolEncoder getEncoder(IoSession session) {
        return encoder;
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) {
        return decoder;
    }
}
