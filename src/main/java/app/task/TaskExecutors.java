/*
 * Supplies two kinds of executors: one shared executor that posts work to the Android main thread,
 * and new thread pools for background work sized from the processor count.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final TaskExecutors instance;

    public static final int cpuCount;
    public static final int corePoolSize;
    public static final int maxPoolSize;

    public final Executor mainThreadExecutor;

    static {
        instance = new TaskExecutors();

        cpuCount = Runtime.getRuntime().availableProcessors();
        // With 4 processors the pool gets 5 core threads and a maximum of 9.
        corePoolSize = cpuCount + 1;
        maxPoolSize = cpuCount * 2 + 1;
    }

    public TaskExecutors() {
        mainThreadExecutor = new MainThreadExecutor();
    }

    public static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            // Each call queues the runnable on the main looper, so it runs later on the main
            // thread, even when called from that thread.
            final var handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        }
    }

    public static ExecutorService newBackgroundExecutor() {
        final var executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // Idle threads, core ones included, end after one second, so an unused pool holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Executor mainThread() {
        return instance.mainThreadExecutor;
    }
}
