/*
 * Type with no fields, used as the CarInfo section of CarOrderDetail.
 */
package com.ralnoza.driver.model;

public class CarOrderInfo {
}
