/*
 * Response type for which Gson maps the JSON "data" field onto an OAuth entity, alongside the
 * fields inherited from the base result.
 */
package com.android.jryghq.framework.network.entity.oauth;

import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.google.gson.annotations.SerializedName;

public class YGFGetOauthResult extends YGFBaseResult {

    @SerializedName("data")
    private YGFOauthEntity result;

    public YGFOauthEntity getResult() {
        return result;
    }

    public void setResult(YGFOauthEntity result) {
        this.result = result;
    }
}
