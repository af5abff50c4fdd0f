package com.ralnoza.driver.share;

/**
 * 微信回调 BaseResp 转成 JSON 后读取的字段；授权登录的回调带 code，分享的回调没有
 */
public class WXBaseRespEntity {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
