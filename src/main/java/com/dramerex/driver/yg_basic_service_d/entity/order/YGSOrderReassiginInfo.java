/*
 * Holds the title and message text of a reassignment notice; both are read-only and null when
 * their key is absent.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;

/**
 * 改派说明（标题 + 内容）。
 */
public class YGSOrderReassiginInfo implements Serializable {
    private String title;
    private String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
