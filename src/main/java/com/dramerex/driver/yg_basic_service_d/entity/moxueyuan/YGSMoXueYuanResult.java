/*
 * Models a response whose data field holds a MoXueYuanBean carrying one single-sign-on login URL,
 * on top of the fields YGFBaseResult supplies.
 */
package com.dramerex.driver.yg_basic_service_d.entity.moxueyuan;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

import java.io.Serializable;

public class YGSMoXueYuanResult extends YGFBaseResult {

    /**
     * Stays null until set, so callers must check it before reading the URL.
     */
    private MoXueYuanBean data;

    public MoXueYuanBean getData() {
        return data;
    }

    public void setData(MoXueYuanBean data) {
        this.data = data;
    }

    public static class MoXueYuanBean implements Serializable {

        private String sso_login_url;

        public String getSso_login_url() {
            return sso_login_url;
        }

        public void setSso_login_url(String sso_login_url) {
            this.sso_login_url = sso_login_url;
        }
    }
}
