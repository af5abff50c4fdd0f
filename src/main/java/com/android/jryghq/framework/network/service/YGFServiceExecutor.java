/*
 * Runs Retrofit RxJava requests through one shared executor with result checks, retries, token
 * refresh and cancellation by tag. execute maps each result through handleBaseResult, which turns
 * code 10301 into a YGFAuthenException. Its retryWhen then allows up to two resubscriptions: after
 * an auth error it refreshes the token synchronously and waits 3 seconds, after connection or
 * timeout errors it waits 3 seconds, and the third failure is replaced by a YGFResultException.
 * Results reach the callback on the Android main thread. The callback is also stored in a
 * CompositeSubscription under its tag so cancelRequest, cancelRequestWithTag and clear can
 * unsubscribe it. executeSync subscribes on the calling thread, optionally with a simpler retry
 * policy.
 */
package com.android.jryghq.framework.network.service;

import android.text.TextUtils;

import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.network.entity.YGFSyncResquestCallBack;
import com.android.jryghq.framework.network.exception.YGFAuthenException;
import com.android.jryghq.framework.network.exception.YGFLonginOutException;
import com.android.jryghq.framework.network.exception.YGFResultException;
import com.android.jryghq.framework.network.service.oauth.YGFOauthServiceImpl;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class YGFServiceExecutor {

    private static YGFServiceExecutor instance = null;

    /**
     * Groups live callbacks by tag, with an empty tag stored under "null"; entries are created in
     * execute and removed only by cancelRequestWithTag.
     */
    private HashMap<String, CompositeSubscription> requests;

    private YGFServiceExecutor() {
        requests = new HashMap<>();
    }

    /**
     * Lazily creates the single executor; the lock is only taken while the instance is still null.
     */
    public static YGFServiceExecutor getInstance() {
        if (instance == null) {
            synchronized (YGFServiceExecutor.class) {
                if (instance == null) {
                    instance = new YGFServiceExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * 发送请求
     *
     * @param observable
     * @param ygfRequestCallBack
     */
    public void execute(final Observable<? extends YGFBaseResult> observable, YGFRequestCallBack ygfRequestCallBack) {

        // A default callback keeps the pipeline subscribed and gives the request a tag to be
        // registered under.
        if (ygfRequestCallBack == null) {
            ygfRequestCallBack = new YGFRequestCallBack("null", false);
        }

        observable
                .observeOn(Schedulers.io())
                .map(new Func1<YGFBaseResult, YGFBaseResult>() {
                    @Override
                    public YGFBaseResult call(YGFBaseResult baseResult) {
                        // Throwing inside map turns a 10301 result into an error, which the
                        // retryWhen below then handles as an auth failure.
                        handleBaseResult(baseResult);
                        return baseResult;
                    }

                })
                .observeOn(Schedulers.io())
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> attempts) {
                        // Each error is paired with the next of 1, 2, 3; after the third error the
                        // range is used up and no further retry is possible, so at most three
                        // attempts are made.
                        return attempts
                                .zipWith(Observable.range(1, 3), new Func2<Throwable, Integer, Throwable>() {

                                    @Override
                                    public Throwable call(Throwable t1, Integer integer) {
                                        // The first two errors pass unchanged so the flatMap can
                                        // decide whether to retry them.
                                        if (integer < 3) {
                                            return t1;
                                        } else {
                                            // Example: three successive socket timeouts give two
                                            // 3-second retries, and the third timeout becomes a
                                            // YGFResultException with code 10500.
                                            if (t1 instanceof TimeoutException || t1 instanceof SocketTimeoutException) {
                                                return new YGFResultException(10500, "网络请求超时");
                                            } else if (t1 instanceof ConnectException) {
                                                return new YGFResultException(10501, "网络不稳定,稍后再试");
                                            } else if (t1 instanceof IOException || t1 instanceof HttpException) {
                                                return new YGFResultException(10501, "网络不稳定,稍后再试");
                                            }
                                            YGFLogger.e(t1.toString() + t1.getMessage());
                                            return new YGFResultException(10511, "获取失败");
                                        }
                                    }
                                })
                                .flatMap(new Func1<Throwable, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Throwable throwable) {
                                        // The token refresh runs synchronously on the thread
                                        // delivering the error, and the retry after it is delayed
                                        // by 3 seconds.
                                        if (throwable instanceof YGFAuthenException) {
                                            //refreshToken
                                            YGFBaseResult ygfBaseResult = YGFOauthServiceImpl.getInstance().getAccessTokenSync();
                                            // 10000 means a new token was obtained, so the timer
                                            // resubscribes the original request; 10302 and 19999
                                            // end the chain with auth and logout errors built from
                                            // the refresh message.
                                            if (ygfBaseResult.getCode() == 10000) {
                                                return Observable.timer(3, TimeUnit.SECONDS);
                                            } else if (ygfBaseResult.getCode() == 10302) {
                                                return Observable.error(new YGFAuthenException(ygfBaseResult.getCodeMessage()));
                                            } else if (ygfBaseResult.getCode() == 19999) {
                                                return Observable.error(new YGFLonginOutException(ygfBaseResult.getCodeMessage()));
                                            } else {
                                                return Observable.error(throwable);
                                            }
                                        } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException
                                                || throwable instanceof TimeoutException) {
                                            // Unlike the auth path, these errors need no
                                            // preparation, only a delay before resubscribing.
                                            return Observable.timer(3, TimeUnit.SECONDS);
                                        }
                                        // Any other error, including the replaced third-attempt
                                        // error unless it is one of the types above, ends the
                                        // request and reaches the callback.
                                        return Observable.error(throwable);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(ygfRequestCallBack);

        String nullTag = ygfRequestCallBack.getTag();
        if (TextUtils.isEmpty(nullTag)) {
            nullTag = "null";
        }

        CompositeSubscription compositeSubscription = requests.get(nullTag);

        // A new group is made when the old one was unsubscribed, because RxJava unsubscribes
        // anything added to an unsubscribed CompositeSubscription at once.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {

            compositeSubscription = new CompositeSubscription();

            requests.put(nullTag, compositeSubscription);
        }
        compositeSubscription.add(ygfRequestCallBack);
    }

    /**
     * Throws YGFAuthenException only when the code is 10000; execute checks 10301 through
     * handleBaseResult instead.
     */
    public void handleException(YGFBaseResult baseResult) {
        if (baseResult.getCode() == 10000) {
            throw new YGFAuthenException(baseResult.getCodeMessage());
        }
    }

    /**
     * No retries and no scheduler change: the observable runs on whatever thread subscribes, and
     * the returned callback is the one that received the result.
     */
    public YGFSyncResquestCallBack executeSync(Observable<? extends YGFBaseResult> observable) {
        YGFSyncResquestCallBack ygfSyncResquestCallBack = new YGFSyncResquestCallBack();
        observable.subscribe(ygfSyncResquestCallBack);
        return ygfSyncResquestCallBack;
    }

    /**
     * 同步发送http请求 重试2次
     */
    public YGFSyncResquestCallBack executeSync(Observable<? extends YGFBaseResult> observable, YGFSyncResquestCallBack ygfSyncResquestCallBack) {
        observable
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> attempts) {
                        return attempts
                                .zipWith(Observable.range(1, 3), new Func2<Throwable, Integer, Throwable>() {

                                    @Override
                                    public Throwable call(Throwable t1, Integer integer) {
                                        // The first two errors pass on; the third becomes a
                                        // YGFResultException with code 10510 that keeps the
                                        // original message.
                                        if (integer < 3) {
                                            return t1;
                                        } else {
                                            return new YGFResultException(10510, t1.getMessage());
                                        }
                                    }
                                })
                                .flatMap(new Func1<Throwable, Observable<?>>() {

                                    @Override
                                    public Observable<?> call(Throwable throwable) {
                                        // UnknownHostException is not retried here, unlike in
                                        // execute, and the trampoline scheduler makes the 3-second
                                        // wait happen on the calling thread.
                                        if (throwable instanceof ConnectException || throwable instanceof SocketTimeoutException
                                                || throwable instanceof TimeoutException) {
                                            return Observable.timer(3, TimeUnit.SECONDS, Schedulers.trampoline());
                                        }
                                        return Observable.error(throwable);
                                    }
                                });
                    }
                })
                .subscribe(ygfSyncResquestCallBack);

        return ygfSyncResquestCallBack;
    }

    public void handleBaseResult(YGFBaseResult baseResult) {

        if (baseResult.getCode() == 10301) {
            throw new YGFAuthenException(baseResult.getCodeMessage());
        }
    }

    public void cancelRequestWithTag(String ygfRequestTag) {
        // The tag is used as given, so callbacks registered with an empty tag must be cancelled
        // with "null"; the whole group is unsubscribed and dropped, and a later execute with this
        // tag starts a fresh one.
        CompositeSubscription compositeSubscription = requests.get(ygfRequestTag);
        if (compositeSubscription != null) {
            if (!compositeSubscription.isUnsubscribed()) {
                compositeSubscription.unsubscribe();
            }
        }
        requests.remove(ygfRequestTag);
    }

    /**
     * 关闭请求
     */
    public void cancelRequest(YGFRequestCallBack ygfRequestCallBack) {
        if (ygfRequestCallBack == null) {
            return;
        }

        String nullTag = ygfRequestCallBack.getTag();
        if (TextUtils.isEmpty(nullTag)) {
            nullTag = "null";
        }

        CompositeSubscription compositeSubscription = requests.get(nullTag);
        if (compositeSubscription != null) {
            // CompositeSubscription.remove also unsubscribes the callback it removes; the check
            // below covers callbacks not found in any group.
            compositeSubscription.remove(ygfRequestCallBack);
        }

        if (!ygfRequestCallBack.isUnsubscribed()) {
            ygfRequestCallBack.unsubscribe();
        }
    }

    /**
     * 取消所有请求
     */
    public void clear() {
        // clear unsubscribes and empties each group but leaves it usable, so the tags stay in the
        // map and later requests are added to the same groups.
        for (Map.Entry<String, CompositeSubscription> entry : requests.entrySet()) {
            entry.getValue().clear();
        }
    }
}
