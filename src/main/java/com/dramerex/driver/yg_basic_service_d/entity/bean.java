/*
 * Declares an empty public class with no fields or methods.
 */
package com.dramerex.driver.yg_basic_service_d.entity;

public class bean {

}
