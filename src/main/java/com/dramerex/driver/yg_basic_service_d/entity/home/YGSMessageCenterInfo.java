/*
 * Read-only message-center entry. date stays as the server's text and is never parsed. The click
 * action uses the same HandleBean type that YGSMessageEntity defines.
 */
package com.dramerex.driver.yg_basic_service_d.entity.home;

import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;
import java.io.Serializable;

/**
 * 首页消息中心条目；handle 为点击后的动作（open_url 等）。
 */
public class YGSMessageCenterInfo implements Serializable {
    private String title;
    private String content;
    private String date;
    private YGSMessageEntity.HandleBean handle;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public YGSMessageEntity.HandleBean getHandle() {
        return handle;
    }
}
