/*
 * Turns a raw string map into three fields and decodes the result string as JSON into an
 * AlipayTradeResult with Gson; the getters and toString only read what the constructor stored.
 */
package com.dramerex.driver.yg_basic_service_d.entity.pay;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

public class PayResult {

    private String resultStatus;
    /**
     * 同步返回需要验证的信息
     */
    String result;
    private String memo;
    private AlipayTradeResult alipayTradeResult;

    /**
     * A null map leaves every field null; keys other than these three are skipped, and
     * TextUtils.equals compares them null-safely.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
                // Gson gives null for a null or empty result string and throws on malformed JSON,
                // which escapes the constructor.
                alipayTradeResult = new Gson().fromJson(result, AlipayTradeResult.class);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public AlipayTradeResult getAlipayTradeResult() {
        return alipayTradeResult;
    }
}
