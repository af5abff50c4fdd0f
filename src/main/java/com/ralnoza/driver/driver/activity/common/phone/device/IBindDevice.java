/*
 * Lets a host read a step's title, trigger its next action and reset it.
 */
package com.ralnoza.driver.driver.activity.common.phone.device;

public interface IBindDevice {
    /**
     * 页面标题
     */
    public String textTitle();
    
    /**
     * 点击下一步
     */
    public void clickNext();

    public void reSetView();
}
