/*
 * Declares the hooks a page implements: its layout id, view setup, network request, listeners,
 * data loading, reading the incoming bundle, title styling and teardown.
 */
package com.ralnoza.driver.driver.base;

public interface BaseInter {
	int getContentViewId();

	void initView();

	void requestNetwork();

	void initListener();

	void initData();

	void getLastPageBundle();

	void setTitle(TitleStyle... titleStyle);

	void destroy();
}
