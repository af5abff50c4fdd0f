/*
 * Serializable wrapper for a single access_id string, held as the online_service part of
 * YGSOrderServiceDetailData.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;

public class YGSOrderOnlineServiceEntity  implements Serializable{

    private String access_id;

    public String getAccess_id() {
        return access_id;
    }

    public void setAccess_id(String access_id) {
        this.access_id = access_id;
    }
}
