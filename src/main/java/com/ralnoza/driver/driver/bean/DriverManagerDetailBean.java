/*
 * Serializable BaseBean response that carries one managed driver's detail in Data. CarVendorDriver
 * holds identity, vehicle, city, car base and model, photo, grab flag, creation time, two
 * permission fields, a status code string and the driver's credentials list.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;
import java.util.List;

public class DriverManagerDetailBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = -8489882832976106680L;
	public CarVendorDriver Data;

	/**
	 * Inner rather than static, so each CarVendorDriver keeps a reference to an enclosing
	 * DriverManagerDetailBean. Creating one needs that instance, and Java serialization writes the
	 * outer bean along with it.
	 */
	public class CarVendorDriver implements Serializable {
		public int Id;// 2301,
		public String Mobile;
		public int CarBaseId;// 36,
		public int CarModelId;// 2,
		public String Name;
		public String VehicleNumber;
		public String VehicleTypeBrand;// "奥迪",
		public int CityID;// 2,
		public String CityName;// "天津",
		public String CarModelName;// "经济型",
		public String HeadPortrait;
		public int IsJoinGrab;// 1,
		public String CreateTime;// "2016-07-27 17:09:59",
		public int IsInfoCanModify;// 1, //该字段1可进入司机信息管理2租赁门店管理，可直接进入修改密码3 租赁门店管理,司机信息管理可进入但部分信息不可修改，如出租车 4所有信息都不可修改
		public int IsCerCanModify;// 0, //该字段是否能修改证件信息 0不可修改 1可修改
		public String DriverStatusInfo;//司机状态描述 T_ACCEPT：当前接单代驾，上班中，其它订单无法指派  T_FREE:当前下班，可指派  T_ACCEPT： 代驾中，无法指派新订单  T_CHECK:请尽快完善信息   T_OUT:您已停职  T_ORDERING：当前司机已派单，无法指派  T_OTHER:当前状态司机无法指派
		public List<DriverCredentials> DriverCredentials;

        /**
         * Debug string covering every field except DriverStatusInfo; the credentials print through
         * List.toString with each element in Object's default form.
         */
        @Override
        public String toString() {
            return "CarVendorDriver{" + "Id=" + Id + ", Mobile='" + Mobile + '\'' + ", CarBaseId=" + CarBaseId + ", CarModelId=" + CarModelId + ", Name='"
                    + Name + '\'' + ", VehicleNumber='" + VehicleNumber + '\'' + ", VehicleTypeBrand='" + VehicleTypeBrand + '\'' + ", CityID=" + CityID
                    + ", CityName='" + CityName + '\'' + ", CarModelName='" + CarModelName + '\'' + ", HeadPortrait='" + HeadPortrait + '\'' + ", IsJoinGrab="
                    + IsJoinGrab + ", CreateTime='" + CreateTime + '\'' + ", IsInfoCanModify=" + IsInfoCanModify + ", IsCerCanModify=" + IsCerCanModify
                    + ", DriverCredentials=" + DriverCredentials + '}';
        }
    }

}
