/*
 * Process-wide holder of the network settings and a front for cancelling requests. init must run
 * before anything reads getNetworkLibConfigs, which returns null until a valid configs object has
 * been stored. The cancel methods forward to YGFServiceExecutor's single instance, by tag, by
 * callback or all at once.
 */
package com.android.jryghq.framework.network;

import android.util.Log;

import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.exception.YGFNetworkLibraryException;
import com.android.jryghq.framework.network.service.YGFServiceExecutor;
import com.android.jryghq.framework.network.utils.YGFNetSharePreference;
import com.android.jryghq.framework.network.utils.YGFUtils;

public class YGFNetworkLibraryUtils {

    private static YGFNetworkLibraryUtils instance;

    private YGFNetworkLibraryUtils() {

    }

    /**
     * Created lazily; the second null check inside the lock stops two threads that both saw null
     * from each creating an instance.
     */
    public static YGFNetworkLibraryUtils getInstance() {
        if (instance == null) {
            synchronized (YGFNetworkLibraryUtils.class) {
                if (instance == null) {
                    instance = new YGFNetworkLibraryUtils();
                }
            }
        }
        return instance;
    }

    private YGFNetworkLibraryConfigs networkLibConfigs;

    public YGFNetworkLibraryConfigs getNetworkLibConfigs() {
        return networkLibConfigs;
    }


    /**
     * Errors are logged rather than thrown, so callers get no failure signal. The HTTP client is
     * cleared before the context check, so configs with a null context still clear the client and
     * keep the earlier configs. A null configs argument stops before anything is cleared.
     */
    public void init(YGFNetworkLibraryConfigs networkLibConfigs) {
        try{
            if (networkLibConfigs == null) {
                throw new YGFNetworkLibraryException("NetworkUtilsOptions 不能为null");
            }
            YGFUtils.clearClient();
            if (networkLibConfigs.getContext() == null) {
                throw new YGFNetworkLibraryException("NetworkUtilsOptions必须设置context,建议是application 的context");
            }
            this.networkLibConfigs = networkLibConfigs;
            YGFNetSharePreference.getInstance().init(networkLibConfigs.getContext());
        }catch (Exception e){
            Log.e("YGFNetworkLibraryUtils","e.msg="+e.getMessage());
            e.printStackTrace();
        }


    }

    public void cancelRequestWithTag(String tag) {
        YGFLogger.e("retrofit", String.format("cancel request Tag:%s ", tag));
        YGFServiceExecutor.getInstance().cancelRequestWithTag(tag);
    }

    public void cancelRequest(YGFRequestCallBack call) {
        YGFServiceExecutor.getInstance().cancelRequest(call);
    }


    /**
     * 取消所有请求
     */
    public void clear() {
        YGFServiceExecutor.getInstance().clear();
    }

}
