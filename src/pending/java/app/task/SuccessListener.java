/*
 * Adapts a SuccessCallback to a task listener. Only a successful, uncanceled task makes the
 * executor run the callback, which receives getResult under this wrapper's lock; since success
 * means the exception is null, getResult returns the value rather than throwing.
 */
package app.task;

import java.util.concurrent.Executor;

import taskapi.PendingTask;
import taskapi.SuccessCallback;
import taskapi.TaskCallback;

public final class SuccessListener<TResult> implements TaskCallback<TResult> {
    public final Object lock;
    public SuccessCallback<TResult> listener;
    public Executor executor;

    public SuccessListener(Executor executor, SuccessCallback<TResult> listener) {
        this.lock = new Object();
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final PendingTask<TResult> task) {
        if (task.isSuccessful() && !task.isCanceled()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
