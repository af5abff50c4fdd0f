/*
 * Gson maps the reply's code and message into two fields, accepting three names for the message.
 * The constructors and setters let code build a result itself.
 */
package com.android.jryghq.framework.network.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Common part of every server reply: {"code": 10000, "codeMessage": "..."}; subclasses add their
 * "data" field. 10000 is success.
 */
public class YGFBaseResult implements Serializable {

    /**
     * A reply without "code" leaves it at 0.
     */
    @SerializedName(value = "code")
    private int code;

    /**
     * Gson reads "msg" or "message" when "codeMessage" is absent. If several appear, the last one
     * in the JSON wins, and writing always uses "codeMessage".
     */
    @SerializedName(value = "codeMessage", alternate = {"msg", "message"})
    private String codeMessage;

    public YGFBaseResult() {
    }

    public YGFBaseResult(int code, String codeMessage) {
        this.code = code;
        this.codeMessage = codeMessage;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCodeMessage() {
        return codeMessage;
    }

    public void setCodeMessage(String codeMessage) {
        this.codeMessage = codeMessage;
    }

    @Override
    public String toString() {
        return "code=" + code + ", codeMessage=" + codeMessage;
    }
}
