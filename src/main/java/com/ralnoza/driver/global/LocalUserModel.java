/*
 * Stores the driver's profile, location and app settings as key/value pairs. Each accessor pair
 * reads or writes one key through SaveData and GetData, which pass the key, the value and a static
 * application context to S. A LocalUserModel must be constructed before any call, because the
 * constructor sets the shared static mContext and copies FILE_NAME into S.FILE_NAME. Most setters
 * ignore null or empty input, so the earlier value stays. Mobile, latitude, longitude, name,
 * vendor contact mobile and password go through SM4 via CryptoTool and are kept as Base64 text.
 * SaveUserModel2Local and SaveUserModel2LocalNew copy a login result into these keys in one pass.
 */
package com.ralnoza.driver.global;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.misarel.CryptoTool;
import com.ralnoza.driver.driver.bean.MyLoginModel;
import com.ralnoza.driver.driver.encryptsm4.SM4Utils;
import com.ralnoza.driver.driver.encryptsm4bangbanganquan.Common;
import com.ralnoza.driver.driver.encryptsm4bangbanganquan.Config;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.model.DataModel;
import com.micro.utils.S;

import java.util.Map;

/**
 * 本地静态的内容
 */
public class LocalUserModel {
    /**
     * The constructor copies this value into S.FILE_NAME. Changing it afterwards only affects
     * instances created later.
     */
    public static String FILE_NAME = "share_data";
    /**
     * Static, so every instance and the static getVersionCode share the context set by the most
     * recent constructor. It stays null until the first LocalUserModel is built.
     */
    private static  Context mContext;

    public static String  LONGIN_STATE_ONLINE = "ONLINE";
    public static String LOGIN_STATE_OFFLINE = "OFFLINE";
    public static String LOGIN_STATE_UNKNOW= "UNKNOW";

    /**
     * Fallback that string getters pass to GetData, so a missing key comes back as an empty string
     * rather than null.
     */
    public static String DEFAULT_VALUE = "";


    public SM4Utils sm4;

    public LocalUserModel() {
        // Runs on every construction. It reassigns the shared static context, which every SaveData
        // and GetData call depends on.
        mContext = BaseApplication.getInstance();
        S.FILE_NAME =FILE_NAME;
    }



    /**
     * Decrypts Base64 SM4 text with the decrypt key and the hex-decoded IV from Config. A null
     * result or any exception yields an empty string, so callers never get null from here.
     */
    public static String decryptoSM4(String encryptData){
        String value = "";
        // The decryption runs a second time only when the first result was non-null, so a null
        // result is replaced by an empty string.
        try {
            //解密
            value = CryptoTool.sm4DecryptStringWithBase64(encryptData, Config.sm4_dkey,Common.hex2byte(Config.sm4_iv)) == null?"":CryptoTool.sm4DecryptStringWithBase64(encryptData, Config.sm4_dkey,Common.hex2byte(Config.sm4_iv));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Encrypts clear text with the encrypt key and the same IV that decryptoSM4 uses, and returns
     * Base64. If CryptoTool throws, the stack trace is printed and null is returned, and callers
     * pass that null straight to SaveData.
     */
    public static String encryptoSM4(String clearText){
        //加密
        String value = null;
        try {
            value = CryptoTool.sm4EncryptStringWithBase64(clearText, Config.sm4_ekey, Common.hex2byte(Config.sm4_iv));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns the stored LoginId. Both the map-based and the login-model save paths write this
     * key.
     */
    public String getLoginId() {
        return GetData("LoginId",DEFAULT_VALUE);
    }

    public void setLoginId(String loginId) {
        // The guard pattern used by most setters below: null or empty input writes nothing, so a
        // field missing from a server response keeps its previous stored value rather than
        // clearing it.
        if(!TextUtils.isEmpty(loginId))
            SaveData("LoginId",loginId);
    }


    //司机当前与上一个点的速度
    public String getSpeed() {
        return GetData("Speed",DEFAULT_VALUE);
    }

    public void setSpeed(String speed) {
        if(!TextUtils.isEmpty(speed))
            SaveData("Speed",speed);
    }


    //手机海拔高度
    public String getAltitude() {
        return GetData("Altitude",DEFAULT_VALUE);
    }

    public void setAltitude(String Altitude) {
        if(!TextUtils.isEmpty(Altitude))
            SaveData("Altitude",Altitude);
    }


    // 司机当前方向与正北方向的夹角
    public String getBearing() {
        return GetData("Bearing",DEFAULT_VALUE);
    }

    public void setBearing(String Bearing) {
        if(!TextUtils.isEmpty(Bearing))
            SaveData("Bearing",Bearing);
    }

    public String getVendorId() {
        return GetData("VendorId",DEFAULT_VALUE);
    }
    public void setVendorId(String  VendorId) {
        if(!TextUtils.isEmpty(VendorId))
            SaveData( "VendorId",  VendorId);
    }

    public void setOpenToken(String openToken){
        if(!TextUtils.isEmpty(openToken))
            SaveData(Constants.OPEN_TOKEN,openToken);
    }

    public String getOpenToken(){
        return GetData(Constants.OPEN_TOKEN,DEFAULT_VALUE);
    }


    public String getUid() {
        return GetData("Uid",DEFAULT_VALUE);
    }
    public void setUid(String  Uid) {
        if(!TextUtils.isEmpty(Uid))
            SaveData( "Uid",  Uid);
    }

    /**
     * Prefers the plain-text Mobile key. When that is empty it decrypts MobileNew, and it returns
     * an empty string when both keys are empty.
     */
    public String getMobile() {
        String   mobileNoEncrypt = GetData( "Mobile",  DEFAULT_VALUE);
        // After setMobile runs, Mobile is blank, so reads always reach this branch and use the
        // encrypted copy.
        if(TextUtils.isEmpty(mobileNoEncrypt)){
            String encryptMoble = GetData( "MobileNew",  DEFAULT_VALUE);
            if (TextUtils.isEmpty(encryptMoble))
                mobileNoEncrypt ="";
            else{
                String mobile = decryptoSM4(encryptMoble);
                mobileNoEncrypt =mobile;
            }

        }
        return mobileNoEncrypt;
    }
    /**
     * Writes the cipher text to MobileNew and then blanks Mobile. Blanking is what makes getMobile
     * fall through to the encrypted value, because a non-empty Mobile would be returned as is.
     */
    public void setMobile(String  Mobile) {
        if(!TextUtils.isEmpty(Mobile)){
            String cipherText = encryptoSM4(Mobile);
            // Prints the Base64 cipher text to standard output on every successful mobile save.
            System.out.println("密文手机号: " + cipherText);
            SaveData( "MobileNew",  cipherText);
            SaveData( "Mobile",  "");

        }
    }

    public void setVendorName(String  vendorName) {
        if(!TextUtils.isEmpty(vendorName))
            SaveData( "vendorName",  vendorName);
    }
    public String getVendorName() {
        return GetData( "vendorName",  DEFAULT_VALUE);
    }


    public String getEmail() {
        return GetData( "Email",  DEFAULT_VALUE);
    }
    public void setEmail(String  Email) {
        if(!TextUtils.isEmpty(Email))
            SaveData( "Email",  Email);
    }


    public String getCityId() {
        return GetData( "CityId",  DEFAULT_VALUE);
    }
    public void setCityId(String  CityId) {
        if(!TextUtils.isEmpty(CityId))
            SaveData( "CityId",  CityId);
    }


    public String getCityName() {
        return GetData( "CityName",  DEFAULT_VALUE);
    }
    public void setCityName(String  CityName) {
        if(!TextUtils.isEmpty(CityName))
            SaveData( "CityName",  CityName);
    }

    /**
     * Reads the same CityId key as getCityId, so add-car city and current city share one stored
     * value. The city name is kept separately under AddCarCityName.
     */
    public String getAddCarCityId() {
        return GetData( "CityId",  DEFAULT_VALUE);
    }
    public void setAddCarCityId(String  addCarCityId) {
        // Overwrites whatever setCityId stored, and setCityId overwrites this one in turn.
        if(!TextUtils.isEmpty(addCarCityId))
            SaveData( "CityId",  addCarCityId);
    }


    public String getAddCarCityName() {
        return GetData( "AddCarCityName",  DEFAULT_VALUE);
    }
    public void setAddCarCityName(String  AddCarCityName) {
        if(!TextUtils.isEmpty(AddCarCityName))
            SaveData( "AddCarCityName",  AddCarCityName);
    }

    /**
     * Uses the key CityType with no AddCar prefix. Any code that writes CityType directly changes
     * this value too.
     */
    public String getAddCarCityType() {
        return GetData( "CityType",  DEFAULT_VALUE);
    }
    public void setAddCarCityType(String  CityType) {
        if(!TextUtils.isEmpty(CityType))
            SaveData( "CityType",  CityType);
    }


    public String getPicUrl() {
        return GetData( "PicUrl",  DEFAULT_VALUE);
    }
    public void setPicUrl(String  PicUrl) {
        if(!TextUtils.isEmpty(PicUrl))
            SaveData( "PicUrl",  PicUrl);
    }


    /**
     * Same two-key lookup as getMobile: the plain-text Lat key first, then the decrypted LatNew,
     * then an empty string.
     */
    public String getLat() {
        String latNoEncrypt = GetData( "Lat",  DEFAULT_VALUE);
        if(TextUtils.isEmpty(latNoEncrypt)){
            String encryptLat = GetData( "LatNew",  DEFAULT_VALUE);
            if (TextUtils.isEmpty(encryptLat))
                latNoEncrypt ="";
            else{
                String lat = decryptoSM4(encryptLat);
                latNoEncrypt =lat;
            }
        }
        return latNoEncrypt;
    }
    /**
     * Stores the latitude encrypted under LatNew and blanks Lat so that getLat takes the decrypt
     * path. The value is kept as the caller's string, with no numeric parsing.
     */
    public void setLat(String  Lat) {
        if(!TextUtils.isEmpty(Lat)){
            String cipherText = encryptoSM4(Lat);
            SaveData( "LatNew",  cipherText);
            SaveData( "Lat",  "");
        }

    }


    /**
     * Same two-key lookup as getLat, with Lng and LngNew.
     */
    public String getLng() {
        String lngNoEncrypt = GetData( "Lng",  DEFAULT_VALUE);
        if(TextUtils.isEmpty(lngNoEncrypt)){
            String encryptLng = GetData( "LngNew",  DEFAULT_VALUE);
            if (TextUtils.isEmpty(encryptLng))
                lngNoEncrypt ="";
            else{
                String lng = decryptoSM4(encryptLng);
                lngNoEncrypt =lng;
            }

        }

        return lngNoEncrypt;
    }
    /**
     * Same encrypt-then-blank order as setLat. If the blanking step were skipped, getLng would
     * keep returning the old plain-text value.
     */
    public void setLng(String  Lng) {
        if(!TextUtils.isEmpty(Lng)){
            String cipherText = encryptoSM4(Lng);
            SaveData( "LngNew",  cipherText);
            SaveData( "Lng",  "");
        }
    }


    /**
     * Asks Utils for the version using the context. It does not read the Version key that
     * setVersion writes.
     */
    public String getVersion() {
       return Utils.getVersion(mContext);
    }
    public void setVersion(String  Version) {
        if(!TextUtils.isEmpty(Version))
            SaveData( "Version",  Version);
    }


    // 存当前登录状态
    public String getLogin_State() {
        return GetData( "Login_State",  DEFAULT_VALUE);
    }
    public void setLogin_State(String login_State) {
        if(!TextUtils.isEmpty(login_State))
            SaveData( "Login_State",  login_State);
    }

    /**
     * 获取手机串号
     */
    public  String getImei(){
        // The context must already be set by the constructor, or this dereference throws.
        TelephonyManager telephonyManager =(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId throws SecurityException when the phone-state permission is missing. That
        // case becomes an empty string; other exceptions still propagate.
        try {
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }



    /**
     * Static, but it reads mContext, so a LocalUserModel must have been constructed first. Returns
     * 0 when the package lookup fails.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            // Looks up the app's own package with flags 0 and takes the integer versionCode from
            // the resulting PackageInfo.
            versionCode = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0)
                    .versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }


    /**
     * Copies every profile field of a DataModel into storage. Each value is turned into text by
     * toText, so a null field stays null and its setter's empty check keeps the old value. Mobile
     * and Name are encrypted by their setters, while the other fields are stored as they are.
     */
    public void SaveUserModel2Local(DataModel d) {

        setLoginId(toText(d.LoginId));
        setVendorId(toText(d.VendorId));
        setStepCode(toText(d.StepCode));
        setMobile(toText(d.Mobile));
        setName(toText(d.Name));
        setEmail(toText(d.Email));
        setPicUrl(toText(d.PicUrl));
        setIsCompany(toText(d.IsCompany));
        setTypeId(toText(d.TypeId));
        setParentLoginId(toText(d.ParentLoginId));
        setAppStatus(toText(d.AppStatus));
        setCreateTime(toText(d.CreateTime));
        setServiceStatus(toText(d.ServiceStatus));
        setPraiseNum(toText(d.PraiseNum));
        setIntegration(toText(d.Integration));
        setIsOverseas(toText(d.IsOverseas));
        setLoginCode(toText(d.LoginCode));
        setCityId(toText(d.CityId));
        setCityName(toText(d.CityName));
        // Writes StepCode a second time with the same value as the earlier call, so the stored
        // result is unchanged.
        setStepCode(toText(d.StepCode));
        setErrorType(toText(d.ErrorType));
        setIsOpenPush(toText(d.IsOpenPush));
        // SecretKey is stored without encryption, unlike Name and Mobile.
        setSecretKey(toText(d.SecretKey));

    }

    /**
     * Null stays null so the setters' isEmpty checks can skip it. Any other object is concatenated
     * with an empty string, for example an Integer 12 becomes "12" and Boolean true becomes
     * "true".
     */
    private static String toText(Object value) {
        return value == null ? null : value + "";
    }

        /**
         * Saves the smaller field set from a MyLoginModel. Fields it does not touch, such as
         * mobile or city, keep whatever was stored before.
         */
        public void SaveUserModel2LocalNew(MyLoginModel d){
            // Plain concatenation rather than toText: for a null reference field this yields the
            // text "null", which passes the empty check and is stored. The same applies to TypeId,
            // IsOpenPush and VendorId below.
            setLoginId(d.LoginId+"");
            setName(toText(d.Name));
            setTypeId(d.TypeId+"");
            setIsOpenPush(d.IsOpenPush+"");
            setSecretKey(toText(d.SecretKey));
            setPicUrl(toText(d.PicUrl));
            setVendorId(d.VendorId+"");
            // Passed without toText, so a null token is simply skipped by setOpenToken's guard.
            setOpenToken(d.OpenToken);
        }

    public void setLoginCode(String  LoginCode) {
        if(!TextUtils.isEmpty(LoginCode))
            SaveData("LoginCode",  LoginCode);
    }

    public String getLoginCode() {
        return GetData( "LoginCode",  DEFAULT_VALUE);
    }


    public void setIsOverseas(String  IsOverseas) {
        if(!TextUtils.isEmpty(IsOverseas))
            SaveData( "IsOverseas",  IsOverseas);
    }

    public String getIsOverseas() {
        return GetData( "IsOverseas",  DEFAULT_VALUE);
    }


    public void setIntegration(String  Integration) {
        if(!TextUtils.isEmpty(Integration))
            SaveData( "Integration",  Integration);
    }

    public String getIntegration(){
        return GetData( "Integration",  DEFAULT_VALUE);
    }

    public void setPraiseNum(String  PraiseNum) {
        if(!TextUtils.isEmpty(PraiseNum))
            SaveData( "PraiseNum",  PraiseNum);
    }

    public String getPraiseNum(){
        return GetData( "PraiseNum",  DEFAULT_VALUE);
    }


    public void setChangePwdId(String  ChangePwdId) {
        if(!TextUtils.isEmpty(ChangePwdId))
            SaveData( "ChangePwdId",  ChangePwdId);
    }

    public String getChangePwdId() {
        return GetData( "ChangePwdId",  DEFAULT_VALUE);
    }


    public void setServiceStatus(String  ServiceStatus) {
        if(!TextUtils.isEmpty(ServiceStatus))
            SaveData( "ServiceStatus",  ServiceStatus);
    }
    public String getServiceStatus() {
        return GetData( "ServiceStatus",  DEFAULT_VALUE);
    }


    public void setCreateTime(String  CreateTime) {
        if(!TextUtils.isEmpty(CreateTime))
            SaveData( "CreateTime",  CreateTime);
    }
    public String getCreateTime() {
        return GetData( "CreateTime",  DEFAULT_VALUE);
    }


    public void setAppStatus(String  AppStatus) {
        if(!TextUtils.isEmpty(AppStatus))
            SaveData( "AppStatus",  AppStatus);
    }

    public String getAppStatus(){
        return GetData( "AppStatus",  DEFAULT_VALUE);}


    public void setParentLoginId(String  ParentLoginId) {
        if(!TextUtils.isEmpty(ParentLoginId))
            SaveData("ParentLoginId",  ParentLoginId);
    }
    public String getParentLoginId() {
        return GetData("ParentLoginId",  DEFAULT_VALUE);
    }


    public void setTypeId(String  TypeId) {
        if(!TextUtils.isEmpty(TypeId))
            SaveData( "TypeId", TypeId);
    }


    public String getTypeId(){
        return GetData( "TypeId",  DEFAULT_VALUE);
    }


    public void setIsCompany(String  IsCompany) {
        if(!TextUtils.isEmpty(IsCompany))
            SaveData("IsCompany",  IsCompany);
    }

    public String getIsCompany() {
        return GetData( "IsCompany",  DEFAULT_VALUE);
    }

    public void setCustomerServiceMobile(String  customerServiceMobile) {
        if(!TextUtils.isEmpty(customerServiceMobile))
            SaveData("CustomerServiceMobile",  customerServiceMobile);
    }

    public String getCustomerServiceMobile() {
        return GetData( "CustomerServiceMobile",  DEFAULT_VALUE);
    }

    /**
     * Unlike setMobile, this writes the cipher text under the same key that the getter reads, with
     * no plain-text companion key.
     */
    public void setVendorContactMobile(String  VendorContactMobile) {
        if(!TextUtils.isEmpty(VendorContactMobile))
            SaveData("VendorContactMobile",  encryptoSM4(VendorContactMobile));
    }

    /**
     * Always decrypts whatever is stored and has no plain-text fallback. A stored value that fails
     * to decrypt comes back as an empty string from decryptoSM4.
     */
    public String getVendorContactMobile() {
        String  vendorContactMobile = GetData( "VendorContactMobile",  DEFAULT_VALUE);
        return decryptoSM4(vendorContactMobile);
    }

    /**
     * The name is encrypted in place under the Name key, so getName must decrypt it.
     */
    public void setName(String  Name) {
        if(!TextUtils.isEmpty(Name))
            SaveData("Name",  encryptoSM4(Name));
    }

    /**
     * Decrypts the stored value directly. Any decryption failure returns an empty string rather
     * than the raw stored text.
     */
    public String getName() {
        String   name = GetData("Name",  DEFAULT_VALUE);
        return decryptoSM4(name);
    }



    public void setErrorType(String  errorType) {
        if(!TextUtils.isEmpty(errorType))
            SaveData("ErrorType",  errorType);
    }
    public String getErrorType() {
        return GetData("ErrorType",  DEFAULT_VALUE);
    }

    public void setIsOpenPush(String  IsOpenPush) {
        if(!TextUtils.isEmpty(IsOpenPush))
            SaveData("IsOpenPush",  IsOpenPush);
    }

    public String getIsOpenPush() {
        return GetData("IsOpenPush",  DEFAULT_VALUE);
    }

    //接单后存一下orderId
    public void setHaveReceiveOrder(String  orderId) {
        if(!TextUtils.isEmpty(orderId))
            SaveData("orderId",  orderId);
    }

    public String getHaveReceiveOrder() {
        return GetData("orderId",  DEFAULT_VALUE);
    }

    public void setSecretKey(String  SecretKey) {
        if(!TextUtils.isEmpty(SecretKey))
            SaveData( "SecretKey",  SecretKey);
    }


    public String getSecretKey() {
        return GetData( "SecretKey",  DEFAULT_VALUE);
    }


    // 步骤编码
    public void setStepCode(String  StepCode) {
        if(!TextUtils.isEmpty(StepCode))
            SaveData( "StepCode",  StepCode);
    }

    public String getStepCode() {
        return GetData( "StepCode",  DEFAULT_VALUE);
    }

    public String getUMDevice_Token() {
        String umdevice = GetData( "UMDevice_Token",  DEFAULT_VALUE);
        return umdevice;
    }

    public void setUMDevice_Token(String uMDevice_Token) {
        if(!TextUtils.isEmpty(uMDevice_Token))
            SaveData("UMDevice_Token",  uMDevice_Token);
    }

    /**
     * The app token is kept under the key registrationId, so getAppToken and setAppToken refer to
     * the same stored value.
     */
    public String getAppToken() {
        String registrationId = GetData( "registrationId",  DEFAULT_VALUE);
        return registrationId;
    }

    public void setAppToken(String registrationId) {
        if(!TextUtils.isEmpty(registrationId))
            SaveData("registrationId",  registrationId);

    }

    public void setHelpUrl(String  helpUrl) {
        if(!TextUtils.isEmpty(helpUrl))
            SaveData("helpUrl",  helpUrl);
    }

    public String getHelpUrl() {
        String helpUrl = GetData("helpUrl",  DEFAULT_VALUE);
        return helpUrl;
    }
    //设置是否显示师傅账号提现
    public void setShowAccountType(String showAccountType){
        if(!TextUtils.isEmpty(showAccountType))
            SaveData("showAccountType",showAccountType);
    }

    public String getShowAccountType(){
        String showAccountType = GetData("showAccountType",DEFAULT_VALUE);
        return showAccountType;
    }




    //设置师傅账号提现页面地址
    public void setAccountUrl(String  accountUrl) {
        if(!TextUtils.isEmpty(accountUrl))
            SaveData("accountUrl",  accountUrl);
    }

    public String getAccountUrl() {
        String accountUrl = GetData("accountUrl",  DEFAULT_VALUE);
        return accountUrl;
    }


    public void setDriverScoreUrl(String  driverScoreUrl) {
        if(!TextUtils.isEmpty(driverScoreUrl))
            SaveData("driverScoreUrl",  driverScoreUrl);
    }

    public String getDriverScoreUrl() {
        String driverScoreUrl = GetData("driverScoreUrl",  DEFAULT_VALUE);
        return driverScoreUrl;
    }

    public void setDriverLevelUrl(String  driverLevelUrl) {
        if(!TextUtils.isEmpty(driverLevelUrl))
            SaveData("driverLevelUrl",  driverLevelUrl);
    }

    public String getDriverLevelUrl() {
        String driverLevelUrl= GetData("driverLevelUrl",  DEFAULT_VALUE);
        return driverLevelUrl;
    }


    //服务等级
    public void setLevel(String  level) {
        // Stored under driverLevel rather than level, so direct key access must use that name.
        if(!TextUtils.isEmpty(level))
            SaveData("driverLevel",  level);
    }

    public String getLevel() {
        String level= GetData("driverLevel",  DEFAULT_VALUE);
        return level;
    }

    //服务分数
    public void setServiceScore(String  serviceScore) {
        if(!TextUtils.isEmpty(serviceScore))
            SaveData("serviceScore",  serviceScore);
    }

    public String getServiceScore() {
        String serviceScore= GetData("serviceScore",  DEFAULT_VALUE);
        return serviceScore;
    }




    //保存密码数据
    public void setPassWord(String pwd) {
        if(!TextUtils.isEmpty(pwd)){
            String cipherText = encryptoSM4(pwd);
            SaveData("PwdNew",  cipherText);
            SaveData( "pwd",  "");
        }

    }

    /**
     * Returns the plain-text pwd value if one is present. Otherwise it decrypts PwdNew, and it
     * returns an empty string when neither key holds a value.
     */
    public String getPassWord() {
        String pwdNoEncrypt = GetData("pwd",  DEFAULT_VALUE);
        if(TextUtils.isEmpty(pwdNoEncrypt)){
            String encryptPWD = GetData("PwdNew",  DEFAULT_VALUE);
            if (TextUtils.isEmpty(encryptPWD))
                pwdNoEncrypt ="";
            else{
                String pwd = decryptoSM4(encryptPWD);
                pwdNoEncrypt =pwd;
            }
        }
        return pwdNoEncrypt;
    }



    /**
     * Has no guard and stores a long, so the key holds a long value and must be read back through
     * GetLongData.
     */
    public void setLimitTime(long limitTime) {
        SaveData( "limitTime", limitTime);
    }
    public Long getLimitTime() {
        // GetLongData already returns Long, so the cast only restates the type. If the key held a
        // value of another type, the cast inside GetLongData would throw ClassCastException.
        Long limitTime = (Long) GetLongData("limitTime",  0L);
        return limitTime;
    }



    // 消息个数
    public void setMessageNum( int messageNum){
        // Has no empty check, so zero and negative counts are stored as given.
        SaveData( "messageNum", messageNum);
    }

    public int getMessageNum(){
        // Unboxes the Integer from GetIntegerData. The default of 0 applies when S.get falls back
        // to it.
        int messageNum = (int) GetIntegerData("messageNum",  0);
        return messageNum;
    }


    public void setStatus(String status){
        // Unlike most setters, this writes even null or empty input, so it can replace a stored
        // status with an empty one.
        SaveData( "Status", status);
    }

    public String getStatus(){
        String status = GetData( "Status",  DEFAULT_VALUE);
        return status;
    }

    public void setClassNum(int classNum){
        // Stores an int with no guard. Reads must use GetIntegerData to match the stored type.
        SaveData("classNum",classNum);
    }

    public int getClassNum(){
        int classNum = (int) GetIntegerData("classNum",0);
        return classNum;
    }


    /**
     * Every setter in this class ends here. The static context must be non-null, so a constructor
     * must have run first.
     */
    public void SaveData(String key, Object data) {
        S.put(mContext, key, data);
    }

    public String GetData(String key, String defValue) {
        // The cast assumes the key holds a String. A key written through the long or int setters
        // would throw ClassCastException if it were read here.
        return (String) S.get(mContext, key, defValue);
    }

    public Long GetLongData(String key, long defValue) {
        // The default is boxed to Long. The cast holds only if the key was stored as a long, as
        // setLimitTime does.
        return (Long) S.get(mContext, key, defValue);
    }
    public Integer GetIntegerData(String key, int defValue) {
        // Counterpart of GetLongData for int keys such as messageNum and classNum.
        return (Integer) S.get(mContext, key, defValue);
    }

    public Map<String, ?> getAll() {
        // Passes through S.getAll with the shared context. Encrypted fields appear under their
        // stored keys as cipher text, not as decrypted values.
        return S.getAll(mContext);
    }

    public boolean contains(String key) {
        // Checks only the raw key. For the encrypted pairs, both the plain-text key and the *New
        // key can be present, since the setters blank the plain-text key rather than removing it.
        return S.contains(mContext, key);
    }

    public void remove(String key) {
        // Removes a single raw key. Removing only Mobile, for example, still leaves MobileNew, so
        // getMobile keeps returning the decrypted value.
        S.remove(mContext, key);
    }

    public void clear() {
        // Clears all stored values through S, after which every string getter falls back to its
        // default value.
        S.clear(mContext);
    }
}
