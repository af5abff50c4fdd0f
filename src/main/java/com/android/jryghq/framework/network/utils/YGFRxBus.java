/*
 * One shared SerializedSubject carries every event: send pushes into it, and each observable
 * getter returns a view of that same subject.
 */
package com.android.jryghq.framework.network.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Process-wide event bus on an RxJava subject: send posts to every current subscriber of
 * toObserverable (or toObservable(Class) for one event type); nothing is replayed to later
 * subscribers.
 */
public class YGFRxBus {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile YGFRxBus instance;

    /**
     * SerializedSubject serializes onNext calls, so send may be called from several threads at
     * once.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private YGFRxBus() {
    }

    public static YGFRxBus getInstance() {
        if (instance == null) {
            synchronized (YGFRxBus.class) {
                if (instance == null) {
                    instance = new YGFRxBus();
                }
            }
        }
        return instance;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObserverable() {
        return bus;
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType drops events of other classes and casts the rest, subclasses included.
        return bus.ofType(eventType);
    }

    public boolean hasObservers() {
        return bus.hasObservers();
    }
}
