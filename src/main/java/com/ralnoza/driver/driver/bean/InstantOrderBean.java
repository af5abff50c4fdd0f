/*
 * Message envelope: an operation id, a type string, an InstantOrderModel payload and an int
 * HasJson flag.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class InstantOrderBean implements Serializable {
    public int OperationId;
    public String type;
    public InstantOrderModel data;
    public String IosControllerName;
    public int HasJson;

}
