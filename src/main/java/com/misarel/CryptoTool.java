/*
 * Declares native encrypt and decrypt pairs, one for byte arrays and one for strings whose
 * ciphertext side is Base64, each taking a string key and a byte IV; the library loads when the
 * class initializes.
 */
package com.misarel;

public class CryptoTool {
	
	static {
		System.loadLibrary("misarel_crypto_tool");
	}

	// 数据加密
	public static native byte[] sm4EncryptByteArr(byte[] src, String key, byte[] iv);

	// 数据解密
	public static native byte[] sm4DecryptByteArr(byte[] src, String key, byte[] iv);

	// 数据加密并base64编码
	public static native String sm4EncryptStringWithBase64(String src, String key, byte[] iv);

	// base64解码并数据解密
	public static native String sm4DecryptStringWithBase64(String src, String key, byte[] iv);
}
