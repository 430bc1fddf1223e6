/*
 * Adapts a CompleteCallback to a task listener. When the task completes, it hands a runnable to
 * the given executor, which calls the callback with the task under this wrapper's own lock and
 * skips the call if the callback field is null.
 */
package app.task;

import java.util.concurrent.Executor;

import taskapi.CompleteCallback;
import taskapi.PendingTask;
import taskapi.TaskCallback;

public final class CompleteListener<TResult> implements TaskCallback<TResult> {
    public final Object lock;
    public CompleteCallback<TResult> listener;
    public Executor executor;

    public CompleteListener(Executor executor, CompleteCallback<TResult> listener) {
        this.lock = new Object();
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final PendingTask<TResult> task) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                synchronized (lock) {
                    if (listener != null) {
                        listener.onComplete(task);
                    }
                }
            }
        });
    }
}
