/*
 * Response wrapper that lists RVendorMoneyList entries under MoneyList, with Total, Result and
 * ResultInfo kept as strings.
 */
package com.ralnoza.driver.model;

import java.util.List;

public class GetVendorMoneyList {
	////	获取总收入
	public String Total ="";
	public String Result ="";
	public String ResultInfo ="";
	public List<RVendorMoneyList> MoneyList;

}
