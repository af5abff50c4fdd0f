/*
 * Push message body parsed by Gson, with the snake_case field names used as JSON keys. Every field
 * also has a setter, so a message can be built or changed in code as well as parsed. The nested
 * sound and handle objects stay null when their keys are absent, so readers check them first.
 * extra is kept as raw text rather than an object, so reaching order_no needs a separate JSON
 * parse.
 */
package com.dramerex.driver.yg_basic_service_d.entity.message;

import java.io.Serializable;

/**
 * 推送消息体（YGSMessageBean 的 msg_body）。extra 是带 order_no 的 JSON 文本，
 * handle 是点击动作（type 如 "open_url"，value 为地址）。
 */
public class YGSMessageEntity implements Serializable {
    private String type;
    private String display;
    private String title;
    private String content;
    /**
     * This is a raw JSON string. A missing or malformed value only fails where it is later parsed,
     * not here.
     */
    private String extra;
    private String fmt_date;
    /**
     * This is a primitive, so an absent key reads as 0, not null. fmt_date holds a text form
     * separately, and this class does not keep the two in step.
     */
    private long timestamp;
    private YGSMessagePalySound sound;
    private HandleBean handle;
    /**
     * Primitive booleans read as false when their key is missing.
     */
    private boolean consumption;
    private boolean show_home;

    public String getType() {
        return type;
    }

    public String getDisplay() {
        return display;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public String getFmt_date() {
        return fmt_date;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public YGSMessagePalySound getSound() {
        return sound;
    }

    public HandleBean getHandle() {
        return handle;
    }

    public boolean isConsumption() {
        return consumption;
    }

    public boolean isShow_home() {
        return show_home;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFmt_date(String fmt_date) {
        this.fmt_date = fmt_date;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSound(YGSMessagePalySound sound) {
        this.sound = sound;
    }

    public void setHandle(HandleBean handle) {
        this.handle = handle;
    }

    public void setConsumption(boolean consumption) {
        this.consumption = consumption;
    }

    public void setShow_home(boolean show_home) {
        this.show_home = show_home;
    }

    /**
     * Has two plain strings with setters, so a tap action can be built in code and attached
     * through setHandle. value is read according to type.
     */
    public static class HandleBean implements Serializable {
        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
