/*
 * QR fetch state constants: fetching 0, failed 1, succeeded 2, plus a source-only marker
 * annotation.
 */
package com.ralnoza.driver.driver.activity.normaldriver.myorder.rizu;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 二维码状态
 */
public interface QRCodeStatus {

    int GETING=0;
    int GET_FAIL=1;
    int GET_SUCCESS=2;

    @Retention(RetentionPolicy.SOURCE)
    @interface QRStatus {}
}
