/*
 * Single int payment flag, zero when never set.
 */
package com.ralnoza.driver.driver.bean;

public class IsPayedModel {
    public int isPayed;
}
