package com.ralnoza.driver.activity;

/**
 * 废弃代码的占位类型：只作为 NewOrdersAdapter.act 的字段类型出现，没有任何成员被调用。
 */
public class LaJiDaiMa {
}
