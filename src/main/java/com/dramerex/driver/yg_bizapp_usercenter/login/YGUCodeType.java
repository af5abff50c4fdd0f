/*
 * Local verification-code types, with a mapping from the server's CheckDeviceCode values.
 */
package com.dramerex.driver.yg_bizapp_usercenter.login;

public class YGUCodeType {
    public static final int  OLD_PHONE_NUMBER_UNTYING=1;
    public static final int  VERIFICATION_LOGIN=2;
    public static final int  REGISTE=3;
    public static final int  FORGET_PASSWORD=4;


    /**
     * Only 10200, 10202 and 4 map to their own types; every other code, such as 10201, 10203 or
     * 10204, falls back to VERIFICATION_LOGIN. Example: 10203 returns 2.
     */
    public static int getCodeTypeByCheckDeviceCode(int code){
         if(code==CheckDeviceCode.REGISTE){
             return YGUCodeType.REGISTE;
         }else if(code==CheckDeviceCode.OLE_PHONE_NUMBER_UNTYING){
             return YGUCodeType.OLD_PHONE_NUMBER_UNTYING;
         }else if(code==CheckDeviceCode.FORGET_PASSWORD){
             return YGUCodeType.FORGET_PASSWORD;
         }
        return YGUCodeType.VERIFICATION_LOGIN;
    }
}
