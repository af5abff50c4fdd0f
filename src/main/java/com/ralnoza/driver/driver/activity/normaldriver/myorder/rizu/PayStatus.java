/*
 * Source-only annotation holding two payment outcome constants: success is 0, failure is 1.
 */
package com.ralnoza.driver.driver.activity.normaldriver.myorder.rizu;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 支付状态
 */
@Retention(RetentionPolicy.SOURCE)
@interface PayStatus {
    int PAY_SUCCESS=0;
    int PAY_FAIL=1;
}
