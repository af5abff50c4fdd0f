/*
 * Wraps a response carrying one IncidentallyCity object as its data, or null when the JSON has
 * none.
 */
package com.dramerex.driver.yg_basic_service_d.entity.incidentally;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class IncidentallyCityResult extends YGFBaseResult {

    private IncidentallyCity data;

    public IncidentallyCity getData() {
        return data;
    }

    public void setData(IncidentallyCity data) {
        this.data = data;
    }

}
