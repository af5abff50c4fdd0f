package com.ralnoza.driver.driver.bean;

import java.math.BigDecimal;

public class WaitChangeDispatchListModel {

	public int OrderId;//ID
	public int UseType;//用车类型

	public String UseTimeStr;//用车时间
	public String UseTypeName;//用车类型名称
	public String Departure;//起点
	public String Destination;//终点
	/**
	 * Money is a BigDecimal so the amount keeps its exact decimals.
	 */
	public BigDecimal Money;//金额
	

	public String DriverName;//转派司机名称
	public String VehicleNumber;//转派司机车牌号
	public String VehicleTypeBrand;//转派司机车型
	public String UseTime;//用车时间据
	public int PatternType;//接机类型 1接机 2送机
	public String FlightNumber;//航班号
	public String Remark;//备注
	public int CarModelId;//用车类型id
	/**
	 * ChangeStatus uses -1 for cancelled, but the comment on ChangeStatusStr says 3; check the
	 * server before relying on either.
	 */
	public int ChangeStatus;//转派状态 -1 取消 1成功
	public String ChangeStatusStr;//转派状态 3取消，1成功
}
