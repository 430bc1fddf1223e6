/*
 * Adapts a FailureCallback to a task listener. On completion it checks, on the completing thread,
 * that the task is neither successful nor canceled. Only then does the executor pass the task's
 * exception to the callback under this wrapper's lock, skipping the call if the callback is null.
 */
package app.task;

import java.util.concurrent.Executor;

import taskapi.FailureCallback;
import taskapi.PendingTask;
import taskapi.TaskCallback;

public final class FailureListener<TResult> implements TaskCallback<TResult> {
    public final Object lock;
    public FailureCallback listener;
    public Executor executor;

    public FailureListener(Executor executor, FailureCallback listener) {
        this.lock = new Object();
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final PendingTask<TResult> task) {
        if (!task.isSuccessful() && !task.isCanceled()) {
            executor.execute(new Runnable() {
                @Override 
                public final void run() {
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }
}
