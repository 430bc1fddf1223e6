/*
 * Helpers for working with tasks: running a Callable on an executor as a task, reading a finished
 * task's outcome, and guarding against calls on the main thread.
 */
package app.task;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import taskapi.FailureCallback;
import taskapi.PendingTask;
import taskapi.SuccessCallback;
import taskapi.TaskSource;

public final class Tasks {
    /**
     * The latch starts at 1 and either callback counts it down, so a waiter wakes on success or on
     * failure; a canceled task triggers neither callback through the listener wrappers.
     */
    public static final class BlockingCompletionListener<TResult> implements FailureCallback, SuccessCallback<TResult> {
        public final CountDownLatch latch;

        public BlockingCompletionListener() {
            this.latch = new CountDownLatch(1);
        }

        @Override
        public final void onFailure(Exception e) {
            latch.countDown();
        }

        @Override
        public final void onSuccess(TResult result) {
            latch.countDown();
        }
    }

    // Returns the result of a successful task, otherwise wraps its exception.
    public static <TResult> TResult awaitResult(PendingTask<TResult> task) throws ExecutionException {
        // This does not wait: an unfinished or canceled task is not successful, so it ends in an
        // ExecutionException whose cause may be null.
        if (task.isSuccessful()) {
            return task.getResult();
        }

        throw new ExecutionException(task.getException());
    }

    public final <TResult> PendingTask<TResult> callAsync(Executor executor, final Callable<TResult> callable) {
        final var source = new TaskSource<TResult>();
    
        try {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        source.setResult(callable.call());
                    } catch (Exception e) {
                        source.setException(e);
                    }
                }
            });
        } catch (Exception e) {
            source.setException(e);
        }
    
        return source.getTask();
    }

    public static void throwIfMainThread(String message) {
        // On a thread without a looper, myLooper returns null, which never equals the main looper,
        // so no exception is thrown.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
