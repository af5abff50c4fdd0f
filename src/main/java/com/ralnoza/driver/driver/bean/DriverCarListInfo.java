/*
 * Groups drivers under one car model. The outer object holds the model id, the model name and the
 * driver list. DriverView holds each driver's identity, vehicle, status, online and grab flags,
 * photo URLs, permission level and model. DriverView's isCheck and isLeftSlidingOut are plain
 * booleans that start out false.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;
import java.util.List;

public class DriverCarListInfo extends BaseBean implements Serializable {
    private static final long serialVersionUID = 7613716017056921526L;
    public int CarModelId;
    public String CarModelName;
    public List<DriverView> DriverList;
    /**
     * Static nested, so it can be created and serialized without an enclosing DriverCarListInfo
     * instance.
     */
    public static class DriverView implements Serializable {
        public int Id;
        public String Mobile;

        public String VehicleTypeBrand;
        public String VehicleNumber;
        public String Name;
        public String Status;
        public String StatusName;
        public int IsOnline;
        public int IsJoinGrab;
        public String HeadPortrait;
        public String PicUrl;
        public boolean isCheck;
        public int IsInfoCanModify;//该字段1可进入司机信息管理2租赁门店管理，可直接进入修改密码3 租赁门店管理,司机信息管理可进入但部分信息不可修改，如出租车 4所有信息都不可修改
        public int CarModelId;
        public String CarModelName;
        public int enableOnLine;//能否上线0.非0.能
        public boolean isLeftSlidingOut;
        /**
         * Debug string covering every DriverView field except PicUrl and enableOnLine.
         */
        @Override
        public String toString() {
            return "DriverView{" + "Id=" + Id + ", Mobile='" + Mobile + '\'' + ", VehicleTypeBrand='" + VehicleTypeBrand + '\'' + ", VehicleNumber='"
                    + VehicleNumber + '\'' + ", Name='" + Name + '\'' + ", Status='" + Status + '\'' + ", StatusName='" + StatusName + '\'' + ", IsOnline="
                    + IsOnline + ", IsJoinGrab=" + IsJoinGrab + ", HeadPortrait='" + HeadPortrait + '\'' + ", IsInfoCanModify=" + IsInfoCanModify + ", CarModelId="
                    + CarModelId + ", CarModelName='" + CarModelName + '\'' + ", isCheck=" + isCheck + ", isLeftSlidingOut=" + isLeftSlidingOut + '}';
        }
    }

    /**
     * Prints the model fields and the driver list, which expands through each DriverView's
     * toString.
     */
    @Override
    public String toString() {
        return "DriverCarListInfo{" + "CarModelId=" + CarModelId + ", CarModelName='" + CarModelName + '\'' + ", DriverList=" + DriverList + '}';
    }
}
