package com.dramerex.driver.yg_bizapp_usercenter.driver.chargingtime.view;

/**
 * 按纵轴比例作画的渲染器。
 *
 * @see LineChartNewRenderer
 */
public interface YPercentageRenderer {
    /**
     * @param percentage 数据最大值占整个纵轴的比例（0-1）
     */
    void setYPercentage(float percentage);
}
