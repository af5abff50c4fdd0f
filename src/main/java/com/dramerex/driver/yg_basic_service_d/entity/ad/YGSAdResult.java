/*
 * Wraps a response whose data part is a list of YGSAdEntity items, on top of the framework base
 * result.
 */
package com.dramerex.driver.yg_basic_service_d.entity.ad;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

import java.util.List;

public class YGSAdResult extends YGFBaseResult{
    List<YGSAdEntity> data ;

    public List<YGSAdEntity> getData() {
        return data;
    }

    public void setData(List<YGSAdEntity> data) {
        this.data = data;
    }
}
