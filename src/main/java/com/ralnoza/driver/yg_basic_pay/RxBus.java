/*
 * Process-wide event bus built on a PublishSubject wrapped in a SerializedSubject, so send may be
 * called from several threads. Subscribers receive only the events sent after they subscribe.
 */
package com.ralnoza.driver.yg_basic_pay;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 支付模块的事件总线：send 的事件发给 toObserverable 当前所有订阅者
 */
public class RxBus {

	private static volatile RxBus instance;

	private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

	/**
	 * Double-checked locking. volatile makes the fully built instance visible to other threads
	 * once it is assigned.
	 */
	public static RxBus getInstance() {
		if (instance == null) {
			synchronized (RxBus.class) {
				if (instance == null) {
					instance = new RxBus();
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
}
