/*
 * An empty serializable event whose type alone signals a detour result.
 */
package com.ralnoza.driver.activity.order.windControl.event;

import java.io.Serializable;

public class DetourResultEvent implements Serializable {

    public DetourResultEvent() {
        super();
    }
}
