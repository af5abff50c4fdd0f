package com.ralnoza.driver.driver.view.pickview.adapter;

/**
 * Wheel adapter.
 */

public interface  WheelAdapter<T> {

    /**
     * Index is a position in the wheel data, from 0 to getItemsCount() minus 1.
     */
    T getItem(int index);

    /**
     * 获取数据的长度,供大家调用
     *
     * @return 返回的 数据的size
     */
    int getItemsCount();

    /**
     * 获取数据的在List中的位置，供大家调用
     *
     * @param o the o
     * @return 返回的 int类型
     */
    int indexOf(T o);
}
