/*
 * Process-wide event bus: post pushes any object into one shared publish subject, and toObservable
 * filters that stream down to a single event class for each subscriber.
 */
package com.braberio.library.bus;

import android.support.annotation.NonNull;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private final Subject<Object, Object> subject;

    public static RxBus getInstance() {
        return BusHolder.instance;
    }

    private RxBus() {
        subject = new SerializedSubject<>(PublishSubject.create());
    }

    @NonNull
    public <T> Observable<T> toObservable(@NonNull Class<T> type) {
        // ofType also passes subclasses of type, and buffering keeps bursts of posts from
        // overflowing slow subscribers.
        return subject.asObservable().ofType(type).onBackpressureBuffer();
    }

    public void post(@NonNull Object event) {
        subject.onNext(event);
    }


    private static class BusHolder {
        private static RxBus instance = new RxBus();
    }
}
