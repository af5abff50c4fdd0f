/*
 * Response type that extends the shared base result and carries a YGSRecordDetailResult as its
 * data payload.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSFlowDataBean extends YGFBaseResult {
    YGSRecordDetailResult data;

    public YGSRecordDetailResult getData() {
        return data;
    }

    public void setData(YGSRecordDetailResult data) {
        this.data = data;
    }
}
