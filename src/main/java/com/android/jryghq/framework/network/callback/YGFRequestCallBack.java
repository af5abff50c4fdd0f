/*
 * Subscriber for requests that return a YGFBaseResult. onNext and onError are final and turn each
 * outcome into a call to onSuccess or onFailed, which subclasses override. Both the completion
 * path and the error path remove this callback through YGFNetworkLibraryUtils.cancelRequest. A
 * result with code 404, or a YGFAuthenException, goes to the routed YGFBaseProvider's
 * authenException instead of either hook.
 */
package com.android.jryghq.framework.network.callback;

import android.annotation.SuppressLint;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.network.exception.YGFAuthenException;
import com.android.jryghq.framework.network.exception.YGFResultException;
import com.android.jryghq.framework.network.utils.YGFRxBus;
import com.android.jryghq.framework.providers.YGFBaseProvider;
import com.android.jryghq.framework.ui.toast.YGFToastManager;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class YGFRequestCallBack extends Subscriber<YGFBaseResult> {

    private String tag;
    private boolean broadCastResult;

    public YGFRequestCallBack(String tag){
        this(tag,false);
    }

    public YGFRequestCallBack(String tag,boolean broadCastResult) {
        this.tag = tag;
        this.broadCastResult=broadCastResult;
    }

    public String getTag(){
        return tag;
    }

    public boolean isBroadCastResult() {
        return broadCastResult;
    }

    public static class OauthErrorEvent {

    }

    @Override
    public void onCompleted() {
        YGFLogger.e("retrofit", "complete");
        YGFNetworkLibraryUtils.getInstance().cancelRequest(this);
    }

    @Override
    public final void onNext(YGFBaseResult result) {

        // Broadcasting happens before the code check, so bus listeners also receive results that
        // end in authenException.
        if(broadCastResult){
            YGFRxBus.getInstance().send(result);
        }

        YGFLogger.e("retrofit","tag="+getTag());
        if (result.getCode()==404) {
            ARouter.getInstance().navigation(YGFBaseProvider.class).authenException();
            YGFNetworkLibraryUtils.getInstance().cancelRequest(this);
        } else {
            onSuccess(result);
        }

    }



    @Override
    public final void onError(final Throwable e) {
        YGFLogger.e("retrofit", e.getClass()+"   "+e.getMessage());
        e.printStackTrace();
        // For example, a dropped connection raising an IOException reaches onFailed with 10510. A
        // YGFResultException passes its own code and message, and any other error gets 10511.
        if (e instanceof IOException || e instanceof HttpException) {
            onFailed(10510, "网络不稳定,稍后再试");
        } else if (e instanceof YGFAuthenException) {
            // Like code 404 in onNext, this branch calls neither onFailed nor onSuccess.
            ARouter.getInstance().navigation(YGFBaseProvider.class).authenException();
        } else if (e instanceof YGFResultException) {
            YGFResultException ex = (YGFResultException) e;
            onFailed(ex.getErrorCode(), ex.getMessage());
        } else {
            onFailed(10511, "获取失败");
        }
        YGFNetworkLibraryUtils.getInstance().cancelRequest(this);
    }

    /**
     * Default failure handling shows the message as a toast over the app manager's top activity;
     * overriding this method replaces the toast.
     */
    @SuppressLint("WrongConstant")
    public void onFailed(int errorCode, String msg) {
        YGFToastManager.showToast(msg, YGFAppManager.getAppManager().getTopActivity());
    }

    public void onSuccess(YGFBaseResult result) {
    }

}
