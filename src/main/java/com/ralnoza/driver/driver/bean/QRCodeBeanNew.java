/*
 * BaseBeanInstant reply whose data is a QRCodeModelNew.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.driver.instantcar.model.BaseBeanInstant;

public class QRCodeBeanNew extends BaseBeanInstant{
    public QRCodeModelNew data;
}
