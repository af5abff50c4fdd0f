package com.ralnoza.driver.global;

/**
 * Volley 接口地址与公共键名
 * Each URL is Constant.WEBBASEAPI (setting ralnoza.api.url) plus "Controller/Action": the action is
 * the constant's name in CamelCase, the controller is the old API's group for it (CarVendor for the
 * vendor/driver account, CarOrder for orders, VendorBalance for money, Common for shared lookups).
 * Names the FinalFetch callers already use keep that exact path (e.g. CarVendor/MobileLogin).
 */
public class Constants {

    private static String api(String path) {
        return Constant.WEBBASEAPI + path;
    }

    /** 请求参数及本地存储的令牌键 */
    public static final String OPEN_TOKEN = "OpenToken";
    public static final String USER_NAME = "UserName";
    public static final String BUSINESS_LICENSEURL = "BusinessLicenseUrl";
    /** 导航起点(D)/终点(A)经纬度的 extra 键 */
    public static final String DUSE_LOCATION_LATITUDE = "DUSE_LOCATION_LATITUDE";
    public static final String DUSE_LOCATION_LONGITUDE = "DUSE_LOCATION_LONGITUDE";
    public static final String AUSE_LOCATION_LATITUDE = "AUSE_LOCATION_LATITUDE";
    public static final String AUSE_LOCATION_LONGITUDE = "AUSE_LOCATION_LONGITUDE";
    /** 长连接日志标签 */
    public static final String MINA = "MINA";
    /** 长连接本地端口，登录成功后由 AccessRec 写入，放在请求头 Port 中 */
    public static String PORT = "";

    // 登录、注册
    public static final String URL_DRIVER_MobileLogin = api("CarVendor/MobileLogin");
    public static final String URL_DRIVER_HOME_USER_INFO = api("CarVendor/HomeUserInfo");
    public static final String URL_DRIVER_VerificationLogin = api("CarVendor/VerificationLogin");
    public static final String URL_DRIVER_VerificationMobile = api("CarVendor/VerificationMobile");
    public static final String URL_DRIVER_GetMobileSecurityCode = api("Common/GetMobileSecurityCode");
    public static final String GET_COUNTRYCODE_LIST = api("Common/GetCountryCodeList");
    public static final String URL_DRIVER_CarRegister = api("CarVendor/CarRegister");
    public static final String URL_DRIVER_CarRegisterData = api("CarVendor/CarRegisterData");
    public static final String URL_DRIVER_CarRegisterDocuments = api("CarVendor/CarRegisterDocuments");
    public static final String URL_DRIVER_GetCarRegisterData = api("CarVendor/GetCarRegisterData");
    public static final String URL_DRIVER_GetCarRegisterDocuments = api("CarVendor/GetCarRegisterDocuments");
    public static final String URL_DRIVER_VendorMobileInfoEdit = api("CarVendor/VendorMobileInfoEdit");
    public static final String URL_DRIVER_HOME_LOGOUT = api("CarVendor/HomeLogout");
    public static final String URL_DRIVER_HOME_LOCATION = api("CarVendor/HomeLocation");
    public static final String URL_DRIVER_SAVE_STATE = api("CarVendor/SaveState");

    // 账号资料与密保
    public static final String URL_DRIVER_VendorBasicInfo = api("CarVendor/VendorBasicInfo");
    public static final String URL_DRIVER_GetVendorBasicInfo = api("CarVendor/GetVendorBasicInfo");
    public static final String URL_DRIVER_CHANGE_INFO = api("CarVendor/ChangeInfo");
    public static final String URL_DRIVER_CHANGE_PWD = api("CarVendor/ChangePwd");
    public static final String URL_DRIVER_GetSecretSecurity = api("CarVendor/GetSecretSecurity");
    public static final String URL_DRIVER_BindCardIdForSecurity = api("CarVendor/BindCardIdForSecurity");
    public static final String URL_DRIVER_BindEmailForSecurity = api("CarVendor/BindEmailForSecurity");
    public static final String URL_DRIVER_SendEmailForSecurity = api("CarVendor/SendEmailForSecurity");
    public static final String URL_DRIVER_CardIdResetPwd = api("CarVendor/CardIdResetPwd");
    public static final String URL_DRIVER_EmailResetPwd = api("CarVendor/EmailResetPwd");

    // 车辆与司机管理
    public static final String URL_ADD_CAR_MODEL = api("CarVendor/AddCarModel");
    public static final String URL_CAR_OWNDER_EDIT_NEW = api("CarVendor/CarOwnderEditNew");
    public static final String URL_DRIVER_LIST = api("CarVendor/DriverList");
    public static final String URL_DRIVER_ADD_DRIVER = api("CarVendor/AddDriver");
    public static final String URL_DRIVER_DETAIL = api("CarVendor/DriverDetail");
    public static final String URL_DRIVER_CAR_MANAGER_LIST = api("CarVendor/CarManagerList");
    public static final String URL_DRIVER_CAR_TYPE_LIST = api("CarVendor/CarTypeList");
    public static final String URL_DRIVER_CAN_GRAB = api("CarVendor/CanGrab");
    public static final String URL_DRIVER_IS_ONLIND = api("CarVendor/IsOnlind");
    public static final String URL_DRIVER_ADD_Rate = api("CarVendor/AddRate");
    public static final String URL_DRIVER_CHANGE_Rate = api("CarVendor/ChangeRate");
    public static final String URL_DRIVER_CHOU_CHENG_LIST = api("CarVendor/ChouChengList");

    // 订单
    public static final String URL_DRIVER_HOME_NEW_ORDER_LIST = api("CarOrder/HomeNewOrderList");
    public static final String URL_DRIVER_NEW_ORDER_LIST = api("CarOrder/NewOrderList");
    public static final String URL_DRIVER_ACCEPT_ORDER = api("CarOrder/AcceptOrder");
    public static final String URL_DRIVER_SURE_ORDER = api("CarOrder/SureOrder");
    public static final String URL_DRIVER_GetPKOrderList = api("CarOrder/GetPKOrderList");
    public static final String URL_DRIVER_VendorOrderChangeList = api("CarOrder/VendorOrderChangeList");
    public static final String URL_DRIVER_TEAM_ORDERCHANGE = api("CarOrder/TeamOrderChange");
    public static final String URL_MY_ORDER_DETAIL = api("CarOrder/MyOrderDetail");
    public static final String URL_MY_ORDER_DETAIL_CAR_DRIVER_STATUS = api("CarOrder/MyOrderDetailCarDriverStatus");
    public static final String URL_DRIVER_SET_ORDER_LIST = api("CarOrder/SetOrderList");
    public static final String URL_DRIVER_SAVE_ORDER_SET_LIST = api("CarOrder/SaveOrderSetList");

    // 账户、提现、发票
    public static final String URL_GET_BANK_INFO = api("VendorBalance/GetBankInfo");
    public static final String URL_ADD_BANK_CARD = api("VendorBalance/AddBankCard");
    public static final String URL_GET_VENDOR_MONEY_LIST = api("VendorBalance/GetVendorMoneyList");
    public static final String URL_ADD_VENDOR_MONEY_LIST = api("VendorBalance/AddVendorMoneyList");
    public static final String URL_DRIVER_MyAccount = api("VendorBalance/MyAccount");
    public static final String URL_DRIVER_MyAccountBillingList = api("VendorBalance/MyAccountBillingList");
    public static final String URL_DRIVER_AccountDetails = api("VendorBalance/AccountDetails");
    public static final String URL_DRIVER_WithdrawAccount = api("VendorBalance/WithdrawAccount");
    public static final String URL_DRIVER_WithdrawConfirm = api("VendorBalance/WithdrawConfirm");
    public static final String URL_DRIVER_WithdrawRecordList = api("VendorBalance/WithdrawRecordList");
    public static final String URL_DRIVER_GetWithdrawDetails = api("VendorBalance/GetWithdrawDetails");
    public static final String URL_DRIVER_SubmitInvoice = api("VendorBalance/SubmitInvoice");
    public static final String URL_DRIVER_GetInvoiceShow = api("VendorBalance/GetInvoiceShow");
}
