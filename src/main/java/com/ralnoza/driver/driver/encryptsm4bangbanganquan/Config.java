/*
 * Loads the SM4 key and IV from the private "sm4_config" preferences when the class loads,
 * generating and storing each on first use. BaseApplication.getInstance() must therefore already
 * be usable by the time this class is first touched.
 */
package com.ralnoza.driver.driver.encryptsm4bangbanganquan;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ralnoza.driver.global.BaseApplication;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * 本地敏感数据 SM4 加解密的密钥和初始向量(十六进制),每个安装首次使用时随机生成,存于本应用的私有文件
 */
public class Config {
    public static String sm4_ekey = installValue("sm4_key", false);
    /**
     * This relies on textual initialisation order: sm4_ekey is assigned first, so both fields hold
     * the same key string.
     */
    public static String sm4_dkey = sm4_ekey;
    public static String sm4_iv = installValue("sm4_iv", true);

    /** 密钥: 12 个随机字节的 Base64(16 字符); 初始向量: 16 个随机字节的十六进制 */
    private static String installValue(String name, boolean hex) {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("sm4_config", Context.MODE_PRIVATE);
        String value = sp.getString(name, null);
        if (value == null) {
            byte[] random = new byte[hex ? 16 : 12];
            new SecureRandom().nextBytes(random);
            // %032x left-pads the unsigned value to 32 hex digits, so a first byte of 0x00 still
            // yields a leading "00".
            value = hex ? String.format("%032x", new BigInteger(1, random)) : Base64.encodeToString(random, Base64.NO_WRAP);
            // commit() writes synchronously, so the value is stored before it is returned.
            sp.edit().putString(name, value).commit();
        }
        return value;
    }
}
