/*
 * Response bean whose data field carries a GrabOrderModel, plus the inherited code and message.
 */
package com.ralnoza.driver.driver.instantcar.model;

import com.ralnoza.driver.driver.bean.GrabOrderModel;

/**
 * 描述:抢单类
 */

public class GrabOrderBean extends BaseBeanInstant {

    public GrabOrderModel data;
}
