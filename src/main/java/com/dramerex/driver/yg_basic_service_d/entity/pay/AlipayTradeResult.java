package com.dramerex.driver.yg_basic_service_d.entity.pay;

/**
 * 支付宝返回的 result JSON。
 */
public class AlipayTradeResult {
}
