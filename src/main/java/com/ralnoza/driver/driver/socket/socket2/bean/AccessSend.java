/*
 * Builds the login packet (id 1006) from the stored token and device details gathered at
 * construction, and serializes it as a length-prefixed frame. Version, language, imei and mac fall
 * back to empty strings when their getters return null. Each of these strings is written as a
 * length followed by its bytes.
 */
package com.ralnoza.driver.driver.socket.socket2.bean;

import com.ralnoza.socket.util.ByteUtil;
import com.ralnoza.driver.driver.utils.NetUtils;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.global.LocalUserModel;

/**
 * 发送鉴权包
 */
public class AccessSend extends PacketSend{

    public String openToken;
    public int type;
    public int androidType = 2; //这个值永远是2 代表android
    public String version;
    public String language;
    public String imei;
    public String macAddress;
    public boolean isWifi;

    public AccessSend(){
        this.id = 1006;
        LocalUserModel localUserModel = new LocalUserModel();
        this.openToken = localUserModel.getOpenToken();
        this.type = 1; //这个值永远是1
        this.androidType = 2; //这个值永远是2 代表android
        this.version = Utils.getVersion(BaseApplication.getInstance()) == null ? "" : Utils.getVersion(BaseApplication.getInstance());
        this.language = Utils.getCurrentLauguage() == null ? "" : Utils.getCurrentLauguage();
        this.imei = Utils.getIMEI() == null ? "" : Utils.getIMEI();
        this.macAddress = Utils.getMac() == null ? "" : Utils.getMac();
        this.isWifi = NetUtils.isWifi(BaseApplication.getInstance());
    }

    @Override
    public byte[] getBytes() {
        byte[] idByte = ByteUtil.intToByteArray(id);
        byte[] sequenceByte = ByteUtil.intToByteArray(sequence);

        byte[] openTokenSizeByte = ByteUtil.intToByteArray(openToken.length());
        byte[] openTokeByte = openToken.getBytes();

        byte[] typeByte = ByteUtil.intToByteArray(type);
        byte[] androidTypeByte = ByteUtil.intToByteArray(androidType);

        // Each length is cast to a single byte, so only the low 8 bits of String.length() are
        // written.
        byte[] verLenByte = new byte[1]; verLenByte[0] = (byte)version.length();
        byte[] verByte = version.getBytes();

        byte[] langLenByte = new byte[1]; langLenByte[0] = (byte)language.length();
        byte[] langByte = language.getBytes();

        byte[] imeiLenByte = new byte[1]; imeiLenByte[0] = (byte)imei.length();
        byte[] imeiByte = imei.getBytes();

        byte[] macLenByte = new byte[1]; macLenByte[0] = (byte)macAddress.length();
        byte[] macByte = macAddress.getBytes();

        // isWifi is written as 2 for true and 1 for false.
        byte[] isWifiByte = new byte[1]; isWifiByte[0] = (byte)(isWifi ? 2 : 1);

        // Counts every byte after the 4-byte prefix. Id, sequence, token size, type and
        // androidType take 4 each, plus five 1-byte fields (four lengths and the wifi flag), plus
        // the string lengths. A 10-char token with all other strings empty gives 35.
        int totalLeng = 4 + 4 + 4 + openToken.length() + 4 + 4 + 1 + version.length() + 1 + language.length() + 1 + imei.length() + 1 +macAddress.length() + 1;
        byte[] lengByte = ByteUtil.intToByteArray(totalLeng);

        byte[] contentByte = ByteUtil.combineByte(idByte,sequenceByte,
                openTokenSizeByte,openTokeByte,typeByte,androidTypeByte,verLenByte,verByte,
                langLenByte,langByte,imeiLenByte,imeiByte,macLenByte,macByte,isWifiByte);
        // The prefix goes in front last, matching what ByteArrayDecoder reads back as the frame
        // length.
        byte[] writeByte = ByteUtil.addBytes(lengByte, contentByte);
        return writeByte;
    }

    @Override
    public boolean checkBack() {
        return true;
    }

    @Override
    public void print() {
        Print.i(Constants.MINA,"\u53d1\u9001\u7684\u63a5\u5165\u5305\u5185\u5bb9" + toString());
    }

    @Override
    public String toString() {
        return "AccessSend{" +
                "openToken='" + openToken + '\'' +
                ", type=" + type +
                ", androidType=" + androidType +
                ", version='" + version + '\'' +
                ", language='" + language + '\'' +
                ", imei='" + imei + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", isWifi=" + isWifi +
                '}';
    }
}
