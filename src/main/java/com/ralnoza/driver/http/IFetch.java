package com.ralnoza.driver.http;

import java.util.List;

/***
 * 数据请求回调
 *
 * @param <T>
 */
public interface IFetch<T> {
	/**
	 * 获取数据
	 *
	 * @param datas
	 *            数据
	 */
	void onSuccess(List<T> datas);

	/**
	 * 获取数据失败
	 *
	 * @param result
	 *            结果
	 */
	void onFail(ResultModel result);

	/**
	 * 获取数据前
	 */
	void onPrevious();

	/**
	 * 正在获取数据...
	 *
	 * @param index
	 *            返回索引
	 */
	void onFetching(int index);
}
