/*
 * Callback contract for item clicks, carrying the clicked item and its position.
 */
package com.ralnoza.driver.driver.inter;

public interface AdapterOnClickListener<T> {
    void onClick(T data, int position);
}
