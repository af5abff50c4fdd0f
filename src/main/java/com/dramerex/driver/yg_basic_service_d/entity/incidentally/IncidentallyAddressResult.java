/*
 * Wraps a response whose data is a list of PoiBean entries, on top of the framework base result;
 * the list is null when absent.
 */
package com.dramerex.driver.yg_basic_service_d.entity.incidentally;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

import java.util.List;

/**
 * 带单位的地址信息
 */

public class IncidentallyAddressResult extends YGFBaseResult {

    private List<PoiBean> data;

    public List<PoiBean> getData() {
        return data;
    }

    public void setData(List<PoiBean> data) {
        this.data = data;
    }
}
