package com.ralnoza.driver.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.ralnoza.driver.YGAApplication;

/**
 * 账户页面用的文字工具
 */
public class Utils {

	/** 卡号、账号只显示后四位，如 "**** 1234" */
	public static String getCardNumber(String cardNumber) {
		if (TextUtils.isEmpty(cardNumber)) {
			return "";
		}
		String number = cardNumber.trim();
		return number.length() <= 4 ? number : "**** " + number.substring(number.length() - 4);
	}

	/** text 中 [start, end) 一段改成颜色资源 colorRes、字号 sizeSp */
	public static SpannableString setFontColorAndSize(String text, int start, int end, int colorRes, int sizeSp) {
		SpannableString span = new SpannableString(text);
		int color = YGAApplication.getAppContext().getResources().getColor(colorRes);
		span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/** 身份证号校验：15 位数字，或 18 位且校验码正确 */
	public static boolean idCardNumber(String idCard) {
		if (idCard == null) {
			return false;
		}
		String id = idCard.trim().toUpperCase();
		if (id.matches("\\d{15}")) {
			return true;
		}
		if (!id.matches("\\d{17}[0-9X]")) {
			return false;
		}
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		String checkCodes = "10X98765432";
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weights[i];
		}
		return id.charAt(17) == checkCodes.charAt(sum % 11);
	}
}
