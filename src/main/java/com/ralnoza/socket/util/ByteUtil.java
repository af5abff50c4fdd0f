/*
 * Converts numbers to and from fixed-width byte arrays, and joins or slices arrays, to build and
 * read long-connection packets. Every conversion goes through a new ByteBuffer, whose default
 * order is big-endian, so writers and readers here agree on byte order.
 */
package com.ralnoza.socket.util;

import java.nio.ByteBuffer;

/**
 * 长连接报文的字节转换，全部为大端（网络字节序）
 */
public class ByteUtil {

    public static byte[] intToByteArray(int value) {
        // For example, 43 becomes {0, 0, 0, 43}.
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    /**
     * 与 intToByteArray 相同（大端 4 字节）
     */
    public static byte[] intToBytes(int value) {
        return intToByteArray(value);
    }

    public static byte[] intToOneByteArray(int value) {
        // Keeps only the low 8 bits: 5 gives {5}, 300 gives {44}, and values from 128 to 255 come
        // back as negative bytes.
        return new byte[]{(byte) value};
    }

    public static byte[] shortToByte(short value) {
        return ByteBuffer.allocate(2).putShort(value).array();
    }

    public static byte[] doubleToBytes(double value) {
        return ByteBuffer.allocate(8).putDouble(value).array();
    }

    public static byte[] float2byte(float value) {
        return ByteBuffer.allocate(4).putFloat(value).array();
    }

    public static int byteArrayToInt(byte[] bytes) {
        // Reads only the first 4 bytes and ignores any after them; a shorter array throws
        // IndexOutOfBoundsException. The same holds for the first 8 bytes in byteArraytoDouble and
        // the first 4 in byteArraytoFloat.
        return ByteBuffer.wrap(bytes, 0, 4).getInt();
    }

    public static double byteArraytoDouble(byte[] bytes) {
        return ByteBuffer.wrap(bytes, 0, 8).getDouble();
    }

    public static float byteArraytoFloat(byte[] bytes) {
        return ByteBuffer.wrap(bytes, 0, 4).getFloat();
    }

    /**
     * 截取 src 从 start 开始的 len 个字节；越界时抛出异常
     */
    public static byte[] subBytes(byte[] src, int start, int len) {
        byte[] result = new byte[len];
        System.arraycopy(src, start, result, 0, len);
        return result;
    }

    public static byte[] addBytes(byte[] first, byte[] second) {
        return combineByte(first, second);
    }

    public static byte[] combineByte(byte[]... parts) {
        // Adds up the lengths first so the buffer is allocated only once; {1,2} and {3} give
        // {1,2,3}. No parts gives an empty array, and a null part throws NullPointerException.
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        ByteBuffer buffer = ByteBuffer.allocate(length);
        for (byte[] part : parts) {
            buffer.put(part);
        }
        return buffer.array();
    }
}
