/*
 * Runs SafeTask work on a shared thread pool and sends any failure, thrown in perform() or on
 * submission, to the task's own handler. The default handler prints the stack trace; the
 * context-and-token one records the error on the token's trace and sends a failure callback.
 */
package com.cmic.gen.sdk.util;

import android.content.Context;

import com.cmic.gen.sdk.RequestBundle;
import com.cmic.gen.sdk.auth.CallbackCore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StandbyEvent {
    /**
     * No core threads and a SynchronousQueue that holds nothing: each task needs a free or new
     * thread, so a 31st concurrent task is rejected; idle threads end after 60 seconds.
     */
    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(0, 30, 60L,
            TimeUnit.SECONDS, new SynchronousQueue<Runnable>());


    public static void execute(final SafeTask task) {
        try {
            EXECUTOR.execute(task);
        } catch (Exception e) {
            // a rejected task is reported through its own handler
            SafeTask.getHandler(task).uncaughtException(Thread.currentThread(), e);
        }
    }

    public static abstract class SafeTask implements Runnable {

        public static Thread.UncaughtExceptionHandler getHandler(SafeTask task) {
            return task.handler;
        }

        public SafeTask() {
            this.handler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    e.printStackTrace();
                }
            };
        }

        @Override
        public void run() {
            Thread.currentThread().setUncaughtExceptionHandler(handler);

            perform();

            // Reached only when perform() returns normally; clearing stops a reused pool thread
            // from keeping this task's handler.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }

        public SafeTask(final Context context, final RequestBundle token) {
            this.handler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    token.getTrace().exceptions.add(e);
                    CallbackCore.getInstance(context).callBackResult("200025", "发生未知错误", token, null);
                }
            };
        }

        private final Thread.UncaughtExceptionHandler handler;
        public abstract void perform();
    }
}
