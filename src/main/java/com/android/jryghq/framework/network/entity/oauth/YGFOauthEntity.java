/*
 * A Gson target whose one field name matches the JSON key access_token as written, so no
 * annotation is needed.
 */
package com.android.jryghq.framework.network.entity.oauth;

import java.io.Serializable;

/**
 * "data" of the refresh-token reply.
 */
public class YGFOauthEntity implements Serializable {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
