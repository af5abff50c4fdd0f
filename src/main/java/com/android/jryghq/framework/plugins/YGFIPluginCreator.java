/*
 * Setup, teardown and cache-clearing hooks that each third-party SDK wrapper implements.
 */
package com.android.jryghq.framework.plugins;

import android.app.Application;

public interface YGFIPluginCreator {
    void initConfig(Application application);


    void destory();

    void clear();
}
