package com.dramerex.driver.yg_basic_service_d.pathcons;

import com.android.jryghq.framework.plugins.YGFWebappUrlCreator;

/**
 * H5页面的路径常量
 */
public interface YGSH5UrlPathConstant {
    // 新H5 订单详情
    String H5_URL_ORDER_DETAIL = YGFWebappUrlCreator.WEB_VIEW_HOST_URL + "/#/stroke-detail?";
    // 高端带队订单详情
    String H5_URL_CAPTION_ORDER_DETAIL = YGFWebappUrlCreator.WEB_VIEW_HOST_URL + "/#/team/vendor-detail?";
    // 收到预约单
    String H5_URL_ALTER_ORDER_LIST_ = YGFWebappUrlCreator.WEB_VIEW_HOST_URL + "/#/reassign-list?";
    // 费用计算规则
    String H5_URL_FEE_DETAIL = YGFWebappUrlCreator.WEB_VIEW_HOST_URL + "/#/order-price";
    //在线客服
    String H5_URL_ONLINE_CUSTOM = YGFWebappUrlCreator.WEB_VIEW_HOST_URL + "/#/online-service";
}
