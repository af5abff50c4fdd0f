/*
 * Declares a generic contract whose single build method returns a T.
 */
package com.ralnoza.driver.activity.order.detail.map;

public interface YGAIBuilder<T> {
    public T build();
}
