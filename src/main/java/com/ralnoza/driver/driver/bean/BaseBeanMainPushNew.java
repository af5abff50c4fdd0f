package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

/**
 * Push message payload; OperationId decides how the rest of the fields are read.
 */
public class BaseBeanMainPushNew implements Serializable {
    public String type;
    public int OperationId;//1代表，新单 2.改派 3:下班 4:一键改派推送 5:系统改派 ; 6 管理员改派; 11 修改车型推送  22:总部指派后，改派订单未做的司机   30:超时订单提醒  31:订单金额修改推送 99:异常订单告警 ,100:会议通知
    public String IosControllerName;//OperationId＝4：一键改派推送,json解析的类名
    public OrderIdModel data;
    /**
     * Inner class, not static, so each instance is tied to an enclosing message.
     */
    public class OrderIdModel implements Serializable {
        public int orderId;
    }
    /**
     * 1 means blacklist data came back with the message.
     */
    public int HasJson;//为1为黑名单有数据返回
}
