/*
 * Runs the app's startup setup: router and Realm on the calling thread, then a VM policy, then
 * device-number, Fresco, Stetho, leak-detection, UMeng and Bugly setup as separate tasks on a
 * cached thread pool. The pooled tasks have no ordering between them, so none may depend on
 * another having finished. Callers can add their own work, either on the calling thread with
 * initSynchrony or on the same pool with initAsynchrony. Each instance owns its pool, which is
 * created in the constructor.
 */
package com.android.jryghq.framework.base.application;

import android.app.Application;
import android.os.StrictMode;

import com.android.jryghq.framework.base.YGFBaseGlobalStroe;
import com.android.jryghq.framework.plugins.YGFBuglyConfigCreator;
import com.android.jryghq.framework.plugins.YGFCanaryCreator;
import com.android.jryghq.framework.plugins.YGFFrescoCreator;
import com.android.jryghq.framework.plugins.YGFRealmCretor;
import com.android.jryghq.framework.plugins.YGFRouterCreator;
import com.android.jryghq.framework.plugins.YGFStethoCreator;
import com.android.jryghq.framework.plugins.YGFUMConfigCreator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YGFApplicationInitializer{

    private ExecutorService cachedThreadScheduler;

    public YGFApplicationInitializer(){
        // A cached pool starts a thread for each task that finds no idle one, so the six startup
        // tasks can all run at once.
        cachedThreadScheduler= Executors.newCachedThreadPool();
    }

    public interface AppSynchronyInitializer{
        void synchrony();
    }

    public interface AppAsynchronyInitializer {
        void asynchrony() ;
    }

    public void init(final Application application){
        // These two run before any pooled task is submitted, so they finish before init returns.
        new YGFRouterCreator().initConfig(application);
        new YGFRealmCretor().initConfig(application);
        initPhotoError();
        cachedThreadScheduler.execute(new Runnable() {
            @Override
            public void run() {
                YGFBaseGlobalStroe.getInstance().init(application);
            }
        });
        cachedThreadScheduler.execute(new Runnable() {
            @Override
            public void run() {
                YGFFrescoCreator fresco=new YGFFrescoCreator();
                fresco.initConfig(application);
            }
        });
        cachedThreadScheduler.execute(new Runnable() {
            @Override
            public void run() {
                YGFStethoCreator stethoY =new YGFStethoCreator();
                stethoY.initConfig(application);
            }
        });
        cachedThreadScheduler.execute(new Runnable() {
            @Override
            public void run() {
                YGFCanaryCreator leakY =new YGFCanaryCreator() ;
                leakY.initConfig(application);
            }
        });
        cachedThreadScheduler.execute(new Runnable() {
            @Override
            public void run() {
                new YGFUMConfigCreator().initConfig(application);
            }
        });

        cachedThreadScheduler.execute(new Runnable() {
            @Override
            public void run() {
                YGFBuglyConfigCreator buglyConfig =new YGFBuglyConfigCreator() ;
                buglyConfig.initConfig(application);
            }
        });
    }
    private void initPhotoError(){
        // Installs a VM policy built from a new builder, replacing whatever VM policy was in
        // place.
        StrictMode.VmPolicy.Builder  varBuilder= new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(varBuilder.build());
        varBuilder.detectFileUriExposure();
    }
    public void initSynchrony(AppSynchronyInitializer appSynchrony){
        // Runs on the caller's thread and blocks until done.
        appSynchrony.synchrony();
    }

    public void initAsynchrony(final AppAsynchronyInitializer mAppTopInitializer){
        cachedThreadScheduler.execute(new Runnable() {
            @Override
            public void run() {
                mAppTopInitializer.asynchrony();
            }
        });
    }

}
