/*
 * Holds one page of trip items. list is null if absent, and has_more reads as false when missing,
 * so a missing flag stops paging instead of looping.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;
import java.util.List;

/**
 * 行程列表的一页。
 */
public class YGSOrderListData implements Serializable {
    private List<YGSOrderListItemEntity> list;
    private boolean has_more;

    public List<YGSOrderListItemEntity> getList() {
        return list;
    }

    public boolean isHas_more() {
        return has_more;
    }
}
