/*
 * Empty class with no fields or methods.
 */
package com.ralnoza.driver.driver.bean;

public class GrabOrderModel {
}
