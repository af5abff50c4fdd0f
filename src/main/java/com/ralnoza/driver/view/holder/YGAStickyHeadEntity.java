/*
 * Each instance is fixed at construction. itemType is compared against TYPE_DATA and
 * TYPE_STICKY_HEAD, and stickyHeadName carries the group label for both kinds of row.
 */
package com.ralnoza.driver.view.holder;

/**
 * 吸顶列表的一行：数据、行类型（1 数据行，2 吸顶头）和所属分组的头部文字
 */
public class YGAStickyHeadEntity<T> {

    public static final int TYPE_DATA = 1;
    public static final int TYPE_STICKY_HEAD = 2;

    private final T data;
    private final int itemType;
    private final String stickyHeadName;

    public YGAStickyHeadEntity(T data, int itemType, String stickyHeadName) {
        this.data = data;
        this.itemType = itemType;
        this.stickyHeadName = stickyHeadName;
    }

    public T getData() {
        return data;
    }

    public int getItemType() {
        return itemType;
    }

    public String getStickyHeadName() {
        return stickyHeadName;
    }
}
