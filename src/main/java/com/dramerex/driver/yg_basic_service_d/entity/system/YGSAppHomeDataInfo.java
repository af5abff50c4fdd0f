/*
 * Realm-stored, Serializable container holding two lists of YGSItemInfo entries, one under driver
 * and one under vendor; with no renaming annotation, the field names are the keys a name-based
 * mapper reads.
 */
package com.dramerex.driver.yg_basic_service_d.entity.system;

import java.io.Serializable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class YGSAppHomeDataInfo extends RealmObject implements Serializable {
      RealmList<YGSItemInfo> driver;
      RealmList<YGSItemInfo> vendor;

    public RealmList<YGSItemInfo> getDriver() {
        return driver;
    }

    public void setDriver(RealmList<YGSItemInfo> driver) {
        this.driver = driver;
    }

    public RealmList<YGSItemInfo> getVendor() {
        return vendor;
    }

    public void setVendor(RealmList<YGSItemInfo> vendor) {
        this.vendor = vendor;
    }
}
