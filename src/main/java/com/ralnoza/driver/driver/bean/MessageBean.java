/*
 * BaseBeanInstant reply whose data is a list of MessageModel.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.driver.instantcar.model.BaseBeanInstant;

import java.util.List;

public class MessageBean  extends BaseBeanInstant{
    public List<MessageModel> data;


}
