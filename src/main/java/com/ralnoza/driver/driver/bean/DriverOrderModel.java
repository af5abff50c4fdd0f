/*
 * Carries one order as the driver's dispatch screens use it: route, use type, fees, status codes
 * and dispatch and change flags, plus a nested OrderDetail with the full booking and an
 * OrderDriver with the assigned driver and vehicle. OrderListInstantBean holds a list of these.
 * All members are public fields with no accessors or checks, so each reader must cope with null
 * strings and zero ints itself.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

/**
 * 派单对象
 */
public class DriverOrderModel implements Serializable {

    public int id;
    /**
     * Null until set; OrderDriver is an inner, non-static class, so each instance keeps a hidden
     * reference to its enclosing DriverOrderModel.
     */
    public OrderDriver orderDriver;
    public int UseType;
    public String UseTypeName;
    public String Departure;
    public String Destination;
    /**
     * A double, so amounts such as 15.14 are not exact in binary and sums can show rounding noise.
     */
    public double totalFee;
    public int CanDispatch;
    public int HasDispatchDriver;
    public int ChangeId;
    public int ChangeStatus;
    public String ChangeStatusStr;
    public String ChangeDriverPrompt;
    public String NoneDriverPrompt;
    public int status;
    public int PatternType;//接机类型
    public String UseTimeStr;
    public String FlightNumber;
    public OrderDetail orderDetail;
    public String statusDesc;
    public String carType;
    public String carTypeDesc;
    public double calcleFee;
    public double platRedressFee;
    public String createdAt;
    public String orderNo;
    public String orderBeginLocation;
    public String orderEndLocation;
    public int IsException;
    public int OrderId;
    public int IsCancelOrder;//是否取消订单
    public int BelongListType;
    public String BelongListTypeName;
    public int IsSendToMe;
    public int IsPaidCancel;


    /**
     * Non-static inner class: creating one needs an outer DriverOrderModel, and Java serialization
     * of it also writes that outer object, which is itself Serializable.
     */
    public class OrderDetail implements Serializable {

        public int Id;
        public int UseType;
        public String AuseLocationDetailAddress;
        public String UseHours;
        public String DuseLocationDetailAddress;
        public String UseTimeDetailStr;
        public String UseTime;
        public String UseKm;
        public String ExceedKm;
        public String ExceedPrice;
        public String ExceedPriceComm;
        public String CancelPrice;
        public int CarModelId;
        public int Days;
        public int DriverId;
        public String Name;
        public String Remark;
        public String UseTimeStr;
        public String Mobile;
        public String CityId;
        public String CityName;
        public String CarTypeName;
        public String ServiceTypeName;
        public String UserTimeDay;
        public String UserTimeWeek;
        public String UserTimeTime;
        public int OrderStatus;
        public String OrderStatusName;
        public String Price;
        public int VehicleType;
        public int Status;
        public String FlightNumber;
        public int PatternType;
        public int IsBigCar;
        public int BookType;
        public int VendorId;
        public int VendorOrderStatus;
    }


    /**
     * Del : 0
     * VehicleNumber :
     * VehicleTypeBrand : 经济型
     * ChangeNumber : 0
     * Name :
     * DriverName : 1
     * IsSuccess : 0
     * CreateTime : /Date(-62135596800000)/
     * DriverId : 0
     * OwnerId : 0
     */


    public class OrderDriver implements Serializable {
        /**
         * Fields of OrderDriver; like OrderDetail it is serialized together with its outer order.
         */
        public int Del;
        public String VehicleNumber;
        public String VehicleTypeBrand;
        public int ChangeNumber;
        public String Name;
        public String DriverName;
        public int IsSuccess;
        public String CreateTime;
        public int DriverId;
        public int OwnerId;
    }
}
