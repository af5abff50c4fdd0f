/*
 * Declares an empty class with no fields or methods.
 */
package com.ralnoza.driver.activity.order;

public class Order {
}
