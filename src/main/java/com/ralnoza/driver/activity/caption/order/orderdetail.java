/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.ralnoza.driver.activity.caption.order;

public class orderdetail
{
}
