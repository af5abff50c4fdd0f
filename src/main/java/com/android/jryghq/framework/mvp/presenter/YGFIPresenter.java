/*
 * Presenter contract that is also a lifecycle observer: the annotations tie four methods to
 * ON_START, ON_STOP, ON_RESUME and ON_DESTROY, while the owner calls start, attachView and
 * detachView directly.
 */
package com.android.jryghq.framework.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.android.jryghq.framework.mvp.view.YGFIBaseView;

public interface YGFIPresenter <T extends YGFIBaseView> extends LifecycleObserver {

    void start();

    void attachView(T t);
    void detachView();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void presenterStart();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void presenterDestory();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void presenterStop();

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void presenterResume();

}
