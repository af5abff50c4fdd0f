/*
 * Subscriber for requests that return raw strings. onNext only posts the string on YGFRxBus when
 * broadcasting was requested, and onError picks a toast or a bus event based on the error's type.
 * Unlike YGFRequestCallBack, its callbacks are not final and it has no result hooks. Nothing here
 * cancels the request when it ends.
 */
package com.android.jryghq.framework.network.callback;

import android.widget.Toast;

import com.android.jryghq.framework.R;
import com.android.jryghq.framework.base.application.YGFBaseApplication;
import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.network.exception.YGFAuthenException;
import com.android.jryghq.framework.network.exception.YGFResultException;
import com.android.jryghq.framework.network.exception.YGFRiskControlException;
import com.android.jryghq.framework.network.utils.YGFRxBus;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class YGFStringCallBack extends Subscriber<String> {

    private String tag;
    private boolean broadCastResult;



    public YGFStringCallBack(String tag){
        this(tag,false);
    }

    public YGFStringCallBack(String tag,boolean broadCastResult) {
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
    }

    @Override
    public void onNext(String s) {
        // Without broadcasting, the string is dropped unless a subclass overrides onNext.
        if(broadCastResult){
            YGFRxBus.getInstance().send(s);
        }

    }

    @Override
    public void onError(Throwable e) {
        YGFLogger.e("retrofit", e.getClass()+"   "+e.getMessage());
        // Branches run in this order: network errors toast a fixed resource string; auth errors
        // post OauthErrorEvent and then toast; risk-control errors go on the bus with no toast;
        // result errors toast their own message; anything else toasts a generic failure string.
        if (e instanceof IOException||e instanceof HttpException) {
            Toast.makeText(YGFBaseApplication.getInstance(), R.string.ygf_net_error, Toast.LENGTH_LONG).show();
        } else if (e instanceof YGFAuthenException) {
            YGFRxBus.getInstance().send(new OauthErrorEvent());
            Toast.makeText(YGFBaseApplication.getInstance(), R.string.ygf_oauth_error_to_login_default_tip, Toast
                    .LENGTH_LONG).show();
        } else if(e instanceof YGFRiskControlException){
            YGFRxBus.getInstance().send(e);
        }else if (e instanceof YGFResultException) {
            Toast.makeText(YGFBaseApplication.getInstance(), e.getMessage(), Toast
                    .LENGTH_LONG).show();
        } else {
            Toast.makeText(YGFBaseApplication.getInstance(), R.string.ygf_get_fail, Toast
                    .LENGTH_LONG).show();
        }
    }

    /**
     * Empty by default; subclasses can override it.
     */
    public void onFile(String name, String path) {
    }

}
