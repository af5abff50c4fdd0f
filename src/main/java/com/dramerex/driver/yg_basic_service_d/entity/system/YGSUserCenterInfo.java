/*
 * Realm-stored, Serializable grouping of titled item groups into three lists of YGSUserCenterMode,
 * under driver_joined, vendor_joined and not_joined; no annotation renames them, so the field
 * names are the keys a name-based mapper reads.
 */
package com.dramerex.driver.yg_basic_service_d.entity.system;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class YGSUserCenterInfo extends RealmObject implements Serializable{
    /**
     * Each list may be null when its key is absent, so check before iterating.
     */
    RealmList<YGSUserCenterMode> driver_joined;
    RealmList<YGSUserCenterMode> vendor_joined;
    RealmList<YGSUserCenterMode> not_joined;

    public RealmList<YGSUserCenterMode> getDriver_joined() {
        return driver_joined;
    }

    public void setDriver_joined(RealmList<YGSUserCenterMode> driver_joined) {
        this.driver_joined = driver_joined;
    }

    public RealmList<YGSUserCenterMode> getVendor_joined() {
        return vendor_joined;
    }

    public void setVendor_joined(RealmList<YGSUserCenterMode> vendor_joined) {
        this.vendor_joined = vendor_joined;
    }

    public RealmList<YGSUserCenterMode> getNot_joined() {
        return not_joined;
    }

    public void setNot_joined(RealmList<YGSUserCenterMode> not_joined) {
        this.not_joined = not_joined;
    }
}
