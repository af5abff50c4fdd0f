/*
 * Wraps a settings response whose data holds two TemporaryBean entries, temporary and home, plus
 * one RangeBean.
 */
package com.dramerex.driver.yg_basic_service_d.entity.incidentally;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

import java.io.Serializable;

public class IncidentallySettingResult extends YGFBaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Groups the settings payload. temporary and home share the TemporaryBean type, and each of
     * the three fields stays null when its key is missing, so callers check before reading.
     */
    public static class DataBean implements Serializable {

        private TemporaryBean temporary;
        private TemporaryBean home;
        private RangeBean range;

        public TemporaryBean getTemporary() {
            return temporary;
        }

        public void setTemporary(TemporaryBean temporary) {
            this.temporary = temporary;
        }

        public TemporaryBean getHome() {
            return home;
        }

        public void setHome(TemporaryBean home) {
            this.home = home;
        }

        public RangeBean getRange() {
            return range;
        }

        public void setRange(RangeBean range) {
            this.range = range;
        }


    }
}
