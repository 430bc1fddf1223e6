/*
 * Creates Retrofit services and runs RxJava observables with subscription on the io scheduler,
 * optionally delivering results on the Android main thread. A tagged request wraps its subscriber
 * in SubscriberWrapper and records the wrapper in a weakly keyed map from tag to subscriber set.
 * The wrapper removes itself from every set when it completes or errors. The public performRequest
 * overloads fill in EMPTY_TAG and main-thread delivery, so every request made through them is
 * tracked. Adding and removing both synchronize on the map itself.
 */
package com.belvotro.thrall;

import com.belvotro.troll.singleton.RetrofitSingleton;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.Collection;
import java.util.HashSet;
import java.util.WeakHashMap;

public class RetrofitManager {

    /**
     * Tags are held weakly, so an entry can be dropped once its tag object is otherwise
     * unreachable; each value holds the wrappers still in flight for that tag.
     */
    private final static WeakHashMap<Object, HashSet<Subscriber>> sTagRequestsMap = new WeakHashMap<>();

    /**
     * Default tag for the two-argument performRequest; this static field keeps it reachable, so
     * its map entry is not dropped by garbage collection.
     */
    public static Object EMPTY_TAG = new Object();

    public static <T> T getService(Class<T> clazz) {

        return RetrofitSingleton.getInstance().create(clazz);
    }

    /**
     * On completion or error, removes itself from every tag's set under the same lock performRequest uses.
     */
    public static class SubscriberWrapper<T> extends Subscriber<T> {

        private final Subscriber<T> mSubscriber;

        public SubscriberWrapper(Subscriber<T> subscriber) {
            mSubscriber = subscriber;
        }

        @Override
        public void onCompleted() {

            // The wrapper does not record which tag it was added under, so it is removed from
            // every set, under the same lock used when it was added.
            synchronized (getRequestsMap()) {

                for (HashSet subscribers : (Collection<HashSet>) getRequestsMap().values()) {

                    subscribers.remove(SubscriberWrapper.this);
                }
            }

            // The wrapped subscriber may be null, in which case events only drive the bookkeeping.
            if (mSubscriber != null) {

                mSubscriber.onCompleted();
            }
        }

        @Override
        public void onError(Throwable e) {

            synchronized (getRequestsMap()) {

                for (HashSet subscribers : (Collection<HashSet>) getRequestsMap().values()) {

                    subscribers.remove(SubscriberWrapper.this);
                }
            }

            if (mSubscriber != null) {

                mSubscriber.onError(e);
            }
        }

        @Override
        public void onNext(T t) {

            if (mSubscriber != null) {

                mSubscriber.onNext(t);
            }
        }
    }

    public static abstract class DefaultSubscriber<T> extends Subscriber<T> {

        public DefaultSubscriber() {

        }

        @Override
        public void onCompleted() {

        }

        @Override
        public abstract void onError(Throwable e);

        @Override
        public abstract void onNext(T t);
    }

    private static <T> Subscription performRequest(Observable<T> observable, Subscriber<T> subscriber, Object tag, boolean isFromMainThread) {

        // Upstream work runs on the io scheduler whether or not main-thread delivery is requested.
        Observable targetObservable = observable.subscribeOn(Schedulers.io());

        if (isFromMainThread) {

            targetObservable = targetObservable.observeOn(AndroidSchedulers.mainThread());
        }

        SubscriberWrapper wrapper = null;

        // With a null tag the caller's subscriber is subscribed directly and never enters the map.
        if (tag != null) {

            wrapper = new SubscriberWrapper(subscriber);

            synchronized (sTagRequestsMap) {

                HashSet<Subscriber> subscribers = sTagRequestsMap.get(tag);

                if (subscribers == null) {

                    subscribers = new HashSet<>();

                    sTagRequestsMap.put(tag, subscribers);
                }

                // The wrapper is registered before subscribing, so it is already in the set when
                // its completion or error tries to remove it.
                subscribers.add(wrapper);
            }

            return targetObservable.subscribe(wrapper);

        } else {

            return targetObservable.subscribe(subscriber);
        }
    }

    public static <T> Subscription performRequest(Observable<T> observable, Subscriber<T> subscriber) {

        return performRequest(observable, subscriber, EMPTY_TAG);
    }

    public static <T> Subscription performRequest(Observable<T> observable, Subscriber<T> subscriber, Object tag) {

        return performRequest(observable, subscriber, tag, true);
    }

    /**
     * Exposes the shared map itself, the same object used as the lock in performRequest and
     * SubscriberWrapper.
     */
    public static WeakHashMap getRequestsMap() {

        return sTagRequestsMap;
    }
}
