/*
 * Payload of an image-code response: a single string read from the png_stream key and held in
 * imgStream, carried by YGSGetImgCodeResult.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YGSGetImgCodeBean implements Serializable{

    @SerializedName("png_stream")
    String imgStream;

    public String getImgStream() {
        return imgStream;
    }

    public void setImgStream(String imgStream) {
        this.imgStream = imgStream;
    }
}
