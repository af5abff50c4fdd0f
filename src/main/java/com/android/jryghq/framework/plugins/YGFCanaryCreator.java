/*
 * Outside online mode, installs LeakCanary for memory-leak detection and BlockCanary for
 * main-thread stall detection; clear and destory do nothing.
 */
package com.android.jryghq.framework.plugins;

import android.app.Application;

import com.android.jryghq.framework.base.application.YGFBaseApplication;
import com.github.moduth.blockcanary.BlockCanary;
import com.github.moduth.blockcanary.BlockCanaryContext;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class YGFCanaryCreator implements YGFIPluginCreator {
    @Override
    public void initConfig(Application application) {
        // LeakCanary runs heap analysis in a separate process of its own; setup is skipped there.
        if (LeakCanary.isInAnalyzerProcess(application)) return;
        if (!YGFBaseApplication.getInstance().onLineEnable()) {
            // LeakCanary may be installed only once per class loader; a later application in the same one keeps it.
            if (LeakCanary.installedRefWatcher() == RefWatcher.DISABLED) LeakCanary.install(application);
            BlockCanary.install(application, new AppBlockCanaryContext()).start();
        }
    }

    @Override
    public void clear() {

    }


    @Override
    public void destory() {

    }


    class AppBlockCanaryContext extends BlockCanaryContext {
        @Override
        public int getConfigBlockThreshold() {
            // A main-thread message that takes 500 ms or more is recorded as a block.
            return 500;
        }

        @Override
        public boolean isNeedDisplay() {
            // Blocks are logged without showing a notification.
            return false;
        }

        @Override
        public String getLogPath() {
            return "/blockcanary/performance";
        }

    }
}
