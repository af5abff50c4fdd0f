/*
 * Gives the order-detail page address a short name, reusing the value from YGSH5UrlPathConstant so
 * the two can't drift apart.
 */
package com.dramerex.driver.yg_basic_service_d;

import com.dramerex.driver.yg_basic_service_d.pathcons.YGSH5UrlPathConstant;

/**
 * 基础服务常量；地址沿用 YGSH5UrlPathConstant。
 */
public interface YGLNBasicServiceConstants {
    interface Url {
        // H5 订单详情，后接 "orderNo=..."
        String ORDER_DETAIL = YGSH5UrlPathConstant.H5_URL_ORDER_DETAIL;
    }
}
