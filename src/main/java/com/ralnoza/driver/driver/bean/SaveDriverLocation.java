/*
 * BaseBean reply after a location save; its inner, non-static SaveDriverLocationModel holds the
 * refresh interval and an order id.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

public class SaveDriverLocation extends BaseBean {
    public SaveDriverLocationModel Data;

    public class SaveDriverLocationModel {

        /**
         * RefreshInterval : 10
         * OrderId : 0
         */

        public int RefreshInterval;
        public int OrderId;
    }
}
