/*
 * Initializes Realm and then removes its default configuration, so callers must supply a
 * configuration of their own.
 */
package com.android.jryghq.framework.plugins;

import android.app.Application;

import io.realm.Realm;

public class YGFRealmCretor implements YGFIPluginCreator {
    @Override
    public void initConfig(Application application) {
        Realm.init(application);
        Realm.removeDefaultConfiguration();
    }

    @Override
    public void destory() {

    }

    @Override
    public void clear() {

    }
}
