package com.ralnoza.driver.driver.encryptsm4;

/**
 * SM4 加解密工具 (本地数据的加解密由 com.misarel.CryptoTool 完成, 这里只作为 LocalUserModel 的字段类型)
 */
public class SM4Utils {
}
