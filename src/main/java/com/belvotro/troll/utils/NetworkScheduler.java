/*
 * Gives network code an RxJava scheduler and a lazily created fixed pool of ten threads. get
 * returns RxJava's io scheduler and does not use that pool.
 */
package com.belvotro.troll.utils;

import rx.Scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import rx.schedulers.Schedulers;

/**
 * 线程调度
 */

public class NetworkScheduler {

    private static Executor mExecutor;

    private final static int THREAD_COUNT = 10;

    private NetworkScheduler() {
    }

    public static Scheduler get() {
        return Schedulers.io();
    }

    public static int getCurrentActiveThreadCount() {
        // Calling this creates the pool if it does not exist yet. The cast holds because
        // newFixedThreadPool returns a ThreadPoolExecutor.
        return ((ThreadPoolExecutor) getNetExecutor()).getActiveCount();
    }

    /**
     * Synchronized so that two threads making the first call at the same time create only one
     * pool.
     */
    public static synchronized Executor getNetExecutor() {
        if (mExecutor == null) {
            mExecutor = Executors.newFixedThreadPool(THREAD_COUNT);
        }
        return mExecutor;
    }

    public static class SingletonHolder {
        private static final NetworkScheduler instance = new NetworkScheduler();

        private SingletonHolder() {
        }
    }

}
