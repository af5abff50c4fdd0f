/*
 * Mutable public static SM4 key and IV strings; the encryption and decryption keys hold the same
 * value.
 */
package com.ralnoza.driver.driver.encryptsm4bangbanganquan;

/**
 * 本地敏感数据 SM4 加解密的密钥和初始向量(十六进制)
 */
public class Config {
    public static String sm4_ekey = "5a3b8c1d9e2f4a6b";
    public static String sm4_dkey = "5a3b8c1d9e2f4a6b";
    public static String sm4_iv = "0f1e2d3c4b5a69788796a5b4c3d2e1f0";
}
