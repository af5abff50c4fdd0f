/*
 * Single callback signalling that the caller can continue without installing an update.
 */
package com.ralnoza.driver.driver.inter;

public interface AutoUpdateListener {
    void notUpdate();
}
