/*
 * Unwraps server envelope responses into plain data streams for RxJava 1. transformResult uses
 * flatMap on each BaseResponse. A failed envelope becomes an ApiException carrying its code and a
 * message from ServiceErrorController. A successful one is re-emitted as its data field through
 * toObservable. The no-argument overload subscribes on the io scheduler and delivers results on
 * the Android main thread.
 */
package com.belvotro.thrall.rxsupport;

import com.belvotro.thrall.BaseResponse;
import com.belvotro.thrall.controller.ServiceErrorController;
import com.belvotro.thrall.exception.ApiException;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;

import rx.functions.Func1;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public class RxTransformer {

    public static Observable toObservable(Object data) {
        return createData(data);
    }

    /**
     * Emits the one given value and then completes, once per subscription; a null value is emitted
     * as null, and an exception thrown by the subscriber's onNext is routed to its onError.
     */
    private static <T> Observable<T> createData(final T data) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public static <T> Observable.Transformer<BaseResponse<T>, T> transformResult() {
        return transformResult(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<BaseResponse<T>, T> transformResult(final Scheduler subscriberScheduler, final Scheduler observeScheduler) {
        return new Observable.Transformer<BaseResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseResponse<T>> observable) {
                return observable.flatMap(new Func1<BaseResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseResponse<T> result) {
                        // Throwing inside flatMap's function makes RxJava deliver the ApiException
                        // to onError, so downstream sees an error instead of data.
                        if (!result.isSuccess()) {
                            String msg = ServiceErrorController.getResponseMsg(result, "未知错误");
                            throw new ApiException(result.code, msg);
                        }
                        return toObservable(result.data);
                    }
                }).subscribeOn(subscriberScheduler).observeOn(observeScheduler);
            }
        };
    }
}
