/*
 * Describes how a message is announced. type decides whether text or sound_file is used, and the
 * one not used may be absent. Setters let the object be built in code as well as parsed.
 */
package com.dramerex.driver.yg_basic_service_d.entity.message;

import java.io.Serializable;

/**
 * 消息的播报：type 为 "text"（读 text）或 "file"（播 sound_file.name 对应的内置音频）；
 * 新订单在后台时播 sound_file.apns_sound_name。
 */
public class YGSMessagePalySound implements Serializable {
    private String type;
    private String text;
    /**
     * Null when the key is absent, so check it before calling getName or getApns_sound_name.
     */
    private SoundFileBean sound_file;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public SoundFileBean getSound_file() {
        return sound_file;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSound_file(SoundFileBean sound_file) {
        this.sound_file = sound_file;
    }

    /**
     * Holds two audio names under their JSON keys. Either one can be null if the server leaves it
     * out.
     */
    public static class SoundFileBean implements Serializable {
        private String name;
        private String apns_sound_name;

        public String getName() {
            return name;
        }

        public String getApns_sound_name() {
            return apns_sound_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setApns_sound_name(String apns_sound_name) {
            this.apns_sound_name = apns_sound_name;
        }
    }
}
