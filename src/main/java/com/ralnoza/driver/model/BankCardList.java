/*
 * Response wrapper that lists bank entries under BankList, with string Total, Result and
 * ResultInfo status fields.
 */
package com.ralnoza.driver.model;

import java.util.List;

public class BankCardList {
	public String Total ="";
	public String Result ="";
	public String ResultInfo ="";
	public List<BankCardListData> BankList;

}
