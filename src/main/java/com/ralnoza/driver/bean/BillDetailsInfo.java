package com.ralnoza.driver.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 资金明细
 * 
 * 
 */
public class BillDetailsInfo implements Serializable {
	private static final long serialVersionUID = 6049149863761872653L;
	public String StatusName; // 明细状态
	public String ReceiverName; // 提现账户户主
	public String ReceiverAccount; // 提现账户帐号
	public String ReceiverBank; // 提现账户所属银行
	/**
	 * Type drives both the label and the sign shown in NewAccountListAdapter.
	 */
	public int Type; // 明细类型 1收入 2余额提现 3充值提现
	public String OperateDate; // 操作时间
	public String GuestName; // 乘客姓名
	public String GuestMobile; // 乘客电话
	/**
	 * Money is shown without a sign; the adapter adds "-" for types other than 1.
	 */
	public BigDecimal Money; // 金额
	public String TypeName; // 名称
	public int Id; // 订单号
	public String MoneyListUrl; // 资金流水详情页
}
