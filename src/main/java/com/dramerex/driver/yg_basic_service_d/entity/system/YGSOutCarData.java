/*
 * Serializable payload with one voice_text string, null until set.
 */
package com.dramerex.driver.yg_basic_service_d.entity.system;

import java.io.Serializable;

public class YGSOutCarData implements Serializable {
    String voice_text;

    public String getVoice_text() {
        return voice_text;
    }

    public void setVoice_text(String voice_text) {
        this.voice_text = voice_text;
    }
}
