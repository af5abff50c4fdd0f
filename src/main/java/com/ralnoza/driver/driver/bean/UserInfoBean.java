/*
 * Reply for the logged-in driver's profile: BaseBean status plus a LoginInfoModel with identity,
 * vendor, push and status fields, contact numbers, page URLs for account, score, level and
 * certification, ride-hailing driver state and a service score. Fields are public and unchecked;
 * an unset int reads as zero and an unset string or ServiceScore as null.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.math.BigDecimal;

public class UserInfoBean extends BaseBean {

	public LoginInfoModel Data;

    /**
     * Inner, non-static class, so each instance keeps a hidden reference to a UserInfoBean and
     * cannot be created without one.
     */
    public class LoginInfoModel {

        /**
         * Name : 司机362
         * IsPolling : 0
         * LoginId : 205
         * VendorId : 1210
         * LoginCode :
         * IsOpenPush : 0
         * Status : 1
         * StatusName : 正常
         * StatusReason : 注册
         * ServiceOrderId : 10205
         */

        public String Name;
        public String Mobile;
        public String PicUrl;
        public int IsPolling;
        public String HelpUrl;
        public String ActivityUrl;
        public int LoginId;
        public int VendorId;
        public String LoginCode;
        public int IsOpenPush;
        public int Status;
        public String StatusName;
        public String StatusReason;
        public String CustomerServiceMobile;
        public int ServiceOrderId;
        public String VendorContactMobile;

        public int ShowAccountType;//我的账户显示哪一种
        public String AccountUrl;//我的账户
        public String DriverScoreUrl;//司机计分
        public String DriverLevelUrl;//司机等级
        public int Level;//司机积分
        public String NetworkCertificationUrl;//网约车认证页面

        public int IsOpenNetworkCar;//1是显示快车 2 是都不显示快车
        public String CertificationUrl;// 服务端配置地址
        public int IsNetworkCarDriver;//是否网约车司机
        public int NetworkCarDriverStatus;//网约车司机的状态  0 待审核 1 审核通过

        public String AlertInfo;// 已注册，此手机号为司机手机号，请统一登录。

        /**
         * BigDecimal keeps the decimal score exact, unlike double; it is null when unset, so guard
         * before calling compareTo or other methods on it.
         */
        public BigDecimal ServiceScore;//服务分
        public String VendorName;//企业名称
        public String VendorRecruitDriverUrl;//招募司机


        /**
         * Concatenates only the fields up to VendorContactMobile; everything from ShowAccountType
         * on, including ServiceScore and the URLs, is left out of the output. Null strings print
         * as null inside the quotes, e.g. Mobile='null'.
         */
        @Override
        public String toString() {
            return "LoginInfoModel{" +
                    "Name='" + Name + '\'' +
                    ", Mobile='" + Mobile + '\'' +
                    ", PicUrl='" + PicUrl + '\'' +
                    ", IsPolling=" + IsPolling +
                    ", HelpUrl='" + HelpUrl + '\'' +
                    ", ActivityUrl='" + ActivityUrl + '\'' +
                    ", LoginId=" + LoginId +
                    ", VendorId=" + VendorId +
                    ", LoginCode='" + LoginCode + '\'' +
                    ", IsOpenPush=" + IsOpenPush +
                    ", Status=" + Status +
                    ", StatusName='" + StatusName + '\'' +
                    ", StatusReason='" + StatusReason + '\'' +
                    ", CustomerServiceMobile='" + CustomerServiceMobile + '\'' +
                    ", ServiceOrderId=" + ServiceOrderId +
                    ", VendorContactMobile='" + VendorContactMobile + '\'' +
                    '}';
        }
    }
}
