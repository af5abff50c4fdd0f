/*
 * Serializable type with no fields, so it carries no data.
 */
package com.ralnoza.driver.model;

import java.io.Serializable;

public class CarInfoResponseModel implements Serializable {
}
