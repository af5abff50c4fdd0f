/*
 * Serializable holder for one incoming message, pairing its id and body with a source tag.
 */
package com.dramerex.driver.yg_basic_service_d.entity.message;

import java.io.Serializable;

public class YGSMessageBean implements Serializable{
    //自定义字段 用来判断消息来源是推送还是socket
    @YGAMessageSource.MessageSource
    String messageSource;
    String msg_id;
    YGSMessageEntity msg_body;

    public String getMessageSource() {
        return messageSource;
    }

    public void setMessageSource(String messageSource) {
        this.messageSource = messageSource;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public YGSMessageEntity getMsg_body() {
        return msg_body;
    }

    public void setMsg_body(YGSMessageEntity msg_body) {
        this.msg_body = msg_body;
    }
}
