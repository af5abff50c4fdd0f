package com.ralnoza.driver.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 费用、里程、时长的数字格式化(四舍五入到指定小数位)
 */
public class FeeFormatter {

	/** 显示用，如 format(12.345, 2) = "12.35"，format(5.6, 0) = "6" */
	public static String format(double value, int decimals) {
		return formatNumber(value, decimals);
	}

	/** 提交给接口的数字文字，不带千分位 */
	public static String formatNumber(double value, int decimals) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			value = 0;
		}
		return new BigDecimal(String.valueOf(value)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
	}
}
