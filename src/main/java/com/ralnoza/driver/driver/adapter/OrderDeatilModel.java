/*
 * Carries one order's detail for the driver app and has no logic of its own. The outer model holds
 * the screen's yes/no flags, prices and prompt texts. OrderDetail holds the order and its list of
 * CarOrderListFeeView fee rows, and OrderDriver holds the assigned driver. Every field is public
 * and mutable, so whoever fills the object sets each value, and nothing here checks ranges or
 * nulls. The int flags are read as 1 for yes, and money is kept as text that
 * OrderDetailRiZuBanRiZuAdapter shows with a unit appended rather than parsing. OrderDriver and
 * OrderDetail are non-static inner classes, so each instance is bound to an enclosing model, and
 * serializing one also writes that enclosing object.
 */
package com.ralnoza.driver.driver.adapter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 订单详情
 **/
public class OrderDeatilModel implements Serializable{


    /**
     * 订单详情
     **/
    public OrderDetail OrderDetail;
    /**
     * 指派的司机
     **/
    public OrderDriver OrderDriver;
    /**
     * 是否显示发送短信按钮
     **/
    public int IsShowSMS;
    /**
     * 是否能取消订单
     **/
    public int IsCancelOrder;
    /**
     * 是否能完成订单
     **/
    public int IsFinishedOrder;
    /**
     * 是否能续单
     **/
    public int IsExpandOrder;
    /**
     * 是否异常
     **/
    public int IsException;
    /**
     * 是否有偿取消
     **/
    public int IsPaidCancel;
    /**
     * 是否可扩展操作
     **/
    public int CanExpandOperation;
    /**
     * 是否有可用的司机资源（1：有，0：没有）
     **/
    public int HasDispatchDriver;
    /**
     * 是否能派单
     **/
    public int CanDispatch;
    /**
     * 是否可在线支付
     **/
    public int CanOnlinePay;
    /**
     * 是否需要补差价
     **/
    public int IsMorePay;
    /**
     * 补差价金额
     **/
    public String MorePayAmount;
    /**
     * 是否发送给我了
     **/
    public int IsSendToMe;
    /**
     * 订单所在列表
     **/
    public int BelongListType;
    /**
     * 所属列表描述
     **/
    public String BelongListTypeName;

    /**
     * 是否需要录入费用
     **/
    public int IsNeedFeeInput;
    /**
     * 额外费用
     **/
    public String ExtraFee;
    /**
     * 等待价
     **/
    public String StayPrice;
    /**
     * 超时单价
     **/
    public String OvertimeUnitPrice;
    /**
     * 距离单价
     **/
    public String DistanceUnitPrice;
    /**
     * 注意事项
     **/
    public String Precautions;
    /**
     * 改派司机提示
     **/
    public String ChangeDriverPrompt;

    /**
     * 无司机提示
     **/
    public String NoneDriverPrompt;
    /**
     * 短信内容
     **/
    public String SMSContent;
    /**
     * Being an inner class, an instance can only be created with an existing model instance, as in
     * model.new OrderDriver().
     */
    public class OrderDriver implements Serializable {
        /**
         * 所属者Id
         **/
        public int OwnerId;
        /**
         * 司机名称
         **/
        public String Name;
        /**
         * 司机手机号码
         **/
        public String Mobile;
        /**
         * 头像地址
         **/
        public String PicUrl;
        /**
         * 车牌号
         **/
        public String VehicleNumber;
        /**
         * 车型
         **/
        public String VehicleTypeBrand;
        /**
         * 是否发送给自己
         **/
        public int IsSendToMe;
        /**
         * 指派时间
         **/
        public String CreateTime;
        /**
         * 指派次数
         **/
        public int ChangeNumber;
        /**
         * 是否指派成功
         **/
        public int IsSuccess;
        /**
         * 是否删除
         **/
        public int Del;
    }

    /**
     * The order itself, with coordinates kept as BigDecimal so their digits stay exact, and
     * OrderListFeeList, the rows that OrderDetailRiZuBanRiZuAdapter lists. Like OrderDriver it is
     * an inner class and cannot exist without an outer model.
     */
    public class OrderDetail implements Serializable {
        /**
         * 订单Id
         **/
        public int Id;
        /**
         * 车型名称
         **/
        public String CarTypeName;
        /**
         * 服务类型名称
         **/
        public String ServiceTypeName;

        public String UserLevel;

        /**
         * 是否大车
         **/
        public int IsBigCar;

        /**
         * 用车方式
         **/
        public int UseType;
        /**
         * 预定类型
         **/
        public int BookType;
        /**
         * 乘车地点经度
         **/
        public BigDecimal AuseLocationLongitude;
        /**
         * 乘车地点纬度
         **/
        public BigDecimal AuseLocationLatitude;
        /**
         * 乘车地点描述
         **/
        public String AuseLocationDetailAddress;
        /**
         * 下车地点经度
         **/
        public BigDecimal DuseLocationLongitude;
        /**
         * 下车地点纬度
         **/
        public BigDecimal DuseLocationLatitude;
        /**
         * 下车地点描述
         **/
        public String DuseLocationDetailAddress;
        /**
         * 使用时间
         **/
        public String UseTime;
        /**
         * 使用时间描述
         **/
        public String UseTimeStr;
        /**
         * 使用公里数
         **/
        public String UseKm;

        /**
         * 使用时长
         **/
        public String UseHours;
        /**
         * 备注
         **/
        public String Remark;
        /**
         * 城市
         **/
        public String CityName;
        /**
         * Price and CancelPrice are text, not numbers, so any sum or comparison must parse them
         * first and decide what to do with an empty or null value.
         */
        public String Price;
        public String CancelPrice;

        /**
         * 订单最新的状态
         **/
        public int Status;
        /**
         * 订单最新的状态文本
         **/
        public String StatusName;
        /**
         * The fields from here to PatternType have no descriptions; they are stored exactly as
         * set, and nothing in this model interprets or checks them.
         */
        public int VehicleType;
        public String CancelTime;
        public String CancelReason;
        public int VendorId;
        /**
         * CityId is a String while VendorId and the other ids here are int, so compare it with
         * equals, not ==.
         */
        public String CityId;
        public int Days;
        public int PatternType;
        /**
         * 账单日期
         **/
        public String BillDate;

        /**
         * 下一个供应商订单状态
         **/
        public int NextVendorOrderStatus;
        /**
         * 下一个供应商订单状态文本
         **/
        public String NextVendorOrderStatusName;

        /**
         * 预计信息
         **/
        public String EstimateInfo;
        /**
         * 订单状态
         **/
        public int OrderStatus;
        /**
         * 订单状态文本
         **/
        public String OrderStatusName;
        /**
         * 结束时间
         **/
        public String EndDateTime;
        /**
         * 处理结果
         **/
        public String ProcessResult;
        /**
         * 供应商订单状态文本
         **/
        public String VendorOrderStatusName;
        /**
         * 供应商订单状态
         **/
        public int VendorOrderStatus;
        /**
         * 车型Id
         **/
        public int CarModelId;
        /**
         * 司机Id
         **/
        public int DriverId;
        /**
         * 手机号码
         **/
        public String Mobile;
        /**
         * 姓名
         **/
        public String Name;
        /**
         * 航班号
         **/
        public String FlightNumber;
        /**
         * 超里程
         **/
        public String ExceedKm;
        /**
         * 超里程价格
         **/
        public String ExceedPrice;
        /**
         * ExceedPriceComm is separate from ExceedPrice; the model derives neither from the other,
         * so each must be filled on its own.
         */
        public String ExceedPriceComm;
        /**
         * 费用明细列表
         **/
        public List<CarOrderListFeeView> OrderListFeeList;

        /**
         * One fee row, read by OrderDetailRiZuBanRiZuAdapter. IsExpandFee opens the row on first
         * display and CanExpandOperation allows toggling it. IsCompleted of 1 shows the amount
         * fields; otherwise IsStartTime of 0 shows RentPrompt and 1 starts a timer from StartTime.
         * The adapter treats StartTime as seconds since the epoch, multiplying it by 1000 before
         * comparing it with currentTimeMillis.
         */
        public class CarOrderListFeeView implements Serializable {
            /**
             * 使用时间描述
             **/
            public String UseTimeStr;
            /**
             * 使用时间
             **/
            public String UseTime;
            /**
             * 使用时间明细
             **/
            public String UseTimeDetailStr;
            /**
             * 使用公里数
             **/
            public String UseKm;
            /**
             * 使用时长
             **/
            public String UseHours;
            /**
             * 价格
             **/
            public String Price;
            /**
             * 账单日期
             **/
            public String BillDate;
            /**
             * The adapter compares this with 40: any other value turns the row's header texts
             * orange, unless CanExpandOperation is not 1, in which case grey replaces the orange.
             */
            public int VendorOrderStatus;
            /**
             * Shown unchanged as the row's status text.
             */
            public String VendorOrderStatusName;
            public int OrderDay;
            /**
             * The adapter checks this before IsStartTime, so a completed row shows the fee
             * breakdown and never the timer.
             */
            public int IsCompleted;
            /**
             * 租赁提示
             **/
            public String RentPrompt;
            /**
             * 超时时长
             **/
            public String ExceedTime;
            /**
             * 超时单价
             **/
            public String ExceedTimePrice;
            /**
             * 超里程
             **/
            public String ExceedKm;
            /**
             * 超里程单价
             **/
            public String ExceedKmPrice;
            /**
             * 总费用
             **/
            public String TotalAmount;
            /**
             * 超时费用
             **/
            public String ExceedTimeAmount;
            /**
             * 超里程费用
             **/
            public String ExceedKmAmount;
            /**
             * 其他费用
             **/
            public String OtherAmount;
            /**
             * 是否当天
             **/
            public int IsCurrentDay;
            /**
             * 是否已开始计时
             **/
            public int IsStartTime;
            /**
             * 订单进行开始时间时间戳
             **/
            public long StartTime;
            /**
             * 订单进行结束时间时间戳
             **/
            public long EndTime;

            /**
             * 是否可编辑时间
             **/
            public int EnableTimeEdit;
            /**
             * 是否可以展开费用明细（1可以展开，0不可以展开）
             **/
            public int IsExpandFee;
            /**
             * 是否可扩展操作
             **/
            public int CanExpandOperation;
        }
    }
}
