/*
 * Holds one page of message-center items. The list and the next cursor are filled straight from
 * the JSON keys of the same names.
 */
package com.dramerex.driver.yg_basic_service_d.entity.message;

import com.dramerex.driver.yg_basic_service_d.entity.home.YGSMessageCenterInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 消息中心的一页：列表与下一页游标 next（为空表示没有更多）。
 */
public class YGSMessageCenterData implements Serializable {
    /**
     * Stays null, not empty, when the key is absent, so check it before iterating.
     */
    private List<YGSMessageCenterInfo> list;
    private String next;

    public List<YGSMessageCenterInfo> getList() {
        return list;
    }

    public String getNext() {
        return next;
    }
}
