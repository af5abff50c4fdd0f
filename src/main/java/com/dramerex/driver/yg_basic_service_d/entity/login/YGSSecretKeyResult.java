/*
 * Response for the driver secret-key request: the common result fields come from YGFBaseResult,
 * and the key itself sits in data.secret_key.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.android.jryghq.framework.network.entity.YGFBaseResult;
import java.io.Serializable;

/**
 * /v4/driver/driver-secretkey 的结果。
 */
public class YGSSecretKeyResult extends YGFBaseResult {
    /**
     * Stays null when the response has no data object, so check it before reading the key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String secret_key;

        public String getSecret_key() {
            return secret_key;
        }
    }
}
