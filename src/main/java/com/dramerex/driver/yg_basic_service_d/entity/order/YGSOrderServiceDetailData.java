/*
 * Serializable detail record for one order in service. It gathers the order ids and type with
 * nested blocks for the flight reminder, order info, service status, passenger, display switches,
 * chat identity, online service and fees. It holds no logic: each getter returns the stored
 * reference, or null when that block was never set.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;

public class YGSOrderServiceDetailData implements Serializable {
    /**
     * order_id is a String here but a long in YGSOrderPoolEntity, so code passing ids between the
     * two must convert.
     */
    private String order_id;
    private String order_no;
    /**
     * Plain int with no OrderType annotation, so nothing checks it against the YGSOrderType codes.
     * An unset field reads 0, which is none of them.
     */
    private int order_type;
    private String tips;
    private YGSFlightInfoEntity flight;
    private YGSOrderInfoEntity order;
    private YGSOrderServiceEntity service;
    private YGSOrderPassengerEntity passenger;
    /**
     * Pairs with imdetail and online_service below. show_control holds boolean switches named for
     * im and online_service, while those two fields hold the matching data.
     */
    private YGSOrderShowControlEntity show_control;
    private YGSOrderImdetailEntity imdetail;
    private YGSOrderOnlineServiceEntity online_service;
    private YGSOrderFeeEntity fee_info;

    public YGSFlightInfoEntity getFlight() {
        return flight;
    }

    public void setFlight(YGSFlightInfoEntity flight) {
        this.flight = flight;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public YGSOrderInfoEntity getOrder() {
        return order;
    }

    public void setOrder(YGSOrderInfoEntity order) {
        this.order = order;
    }

    public YGSOrderServiceEntity getService() {
        return service;
    }

    public void setService(YGSOrderServiceEntity service) {
        this.service = service;
    }

    public YGSOrderPassengerEntity getPassenger() {
        return passenger;
    }

    public void setPassenger(YGSOrderPassengerEntity passenger) {
        this.passenger = passenger;
    }

    public YGSOrderShowControlEntity getShow_control() {
        return show_control;
    }

    public void setShow_control(YGSOrderShowControlEntity show_control) {
        this.show_control = show_control;
    }

    public YGSOrderImdetailEntity getImdetail() {
        return imdetail;
    }

    public void setImdetail(YGSOrderImdetailEntity imdetail) {
        this.imdetail = imdetail;
    }

    public YGSOrderOnlineServiceEntity getOnline_service() {
        return online_service;
    }

    public void setOnline_service(YGSOrderOnlineServiceEntity online_service) {
        this.online_service = online_service;
    }

    public YGSOrderFeeEntity getFee_info() {
        return fee_info;
    }

    public void setFee_info(YGSOrderFeeEntity fee_info) {
        this.fee_info = fee_info;
    }
}
