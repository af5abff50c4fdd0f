/*
 * Base presenter that keeps the attached view in three public fields and sets or clears them
 * together, so code reading any of the names sees the same reference. Lifecycle ON_DESTROY reaches
 * presenterDestory, which detaches the view. presenterStart, presenterStop and presenterResume are
 * not implemented here, so each concrete subclass must supply them.
 */
package com.android.jryghq.framework.mvp.presenter;

import com.android.jryghq.framework.mvp.view.YGFIBaseView;

public abstract class YGFAbsPresenter<T extends YGFIBaseView> implements YGFIPresenter<T> {
    public T mvpBaseView;
    // Same reference as mvpBaseView, under the names some presenters read.
    public T view;
    public T viewer;

    @Override
    public void attachView(T v) {
        mvpBaseView = v;
        view = v;
        viewer = v;
    }

    @Override
    public void detachView() {
        mvpBaseView = null;
        view = null;
        viewer = null;
    }

    @Override
    public void start() {
    }

    public boolean isViewBind() {
        return mvpBaseView != null;
    }

    public T getView() {
        return mvpBaseView;
    }

    @Override
    public void presenterDestory() {
        detachView();
    }

    /**
     * Throws MvpViewNotAttachedException when called before attachView or after detachView.
     */
    public void checkViewAttached() {
        if (!isViewBind()) {
            throw new MvpViewNotAttachedException();
        }
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please attach mvpView before use presenter");
        }

    }
}
