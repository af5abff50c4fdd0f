/*
 * Declares an empty interface with no constants or methods.
 */
package com.ralnoza.driver.activity.order;

public interface YGAOrderStatus {
}
