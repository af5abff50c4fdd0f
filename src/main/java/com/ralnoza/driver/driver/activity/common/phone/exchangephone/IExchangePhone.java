/*
 * Contract for each phone-change step: advance, give its title, reset its view.
 */
package com.ralnoza.driver.driver.activity.common.phone.exchangephone;

public interface IExchangePhone {

    public void clickNext();
    public String textTitle();
    public void reSetView();
}
