/*
 * Response wrapper holding a YGSNoteListInfo in data, null until set, and declared Serializable
 * directly.
 */
package com.dramerex.driver.yg_basic_service_d.entity.system;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

import java.io.Serializable;

public class YGSNoteListLnfoResult extends YGFBaseResult implements Serializable {
    YGSNoteListInfo data;

    public YGSNoteListInfo getData() {
        return data;
    }

    public void setData(YGSNoteListInfo data) {
        this.data = data;
    }
}
