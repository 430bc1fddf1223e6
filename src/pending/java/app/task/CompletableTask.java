/*
 * Holds the one-time outcome of an asynchronous operation: a result or an exception, plus a cancel
 * flag. The first setResult or setException call completes the task, and later calls are ignored.
 * Completion runs every queued listener while holding the lock and then drops the list. Listeners
 * added after completion run at once on the adding thread, and the add methods without an executor
 * use TaskThreads.defaultExecutor.
 */
package app.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import taskapi.CompleteCallback;
import taskapi.FailureCallback;
import taskapi.PendingTask;
import taskapi.SuccessCallback;
import taskapi.TaskCallback;
import taskapi.TaskThreads;

public final class CompletableTask<TResult> extends PendingTask<TResult> {
    public boolean completed;
    /**
     * This field is read without the lock, so volatile is what makes another thread's write
     * visible to isCanceled.
     */
    public volatile boolean canceled;
    public Exception exception;
    public TResult result;

    public final Object lock;
    /**
     * Holds the pending callbacks and is set to null once they have run; addListener never reaches
     * the null list because it only adds while completed is false under the same lock.
     */
    public List<TaskCallback<TResult>> listeners;

    public CompletableTask() {
        lock = new Object();
        listeners = new ArrayList<>();
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A task that completed with a null exception still counts as failed once canceled is
            // set.
            return completed && !isCanceled() && exception == null;
        }
    }

    @Override
    public final boolean isCanceled() {
        return canceled;
    }

    @Override
    public final TResult getResult() {
        synchronized (lock) {
            // On a failed task this throws a RuntimeException wrapping the stored exception;
            // before completion it returns null.
            if (exception != null) {
                throw new RuntimeException(exception);
            }

            return result;
        }
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public final void setResult(TResult result) {
        synchronized (lock) {
            if (completed) {
                return;
            }

            completed = true;
            this.result = result;
            lock.notifyAll();
            // Listeners run with lock held, so a listener that hands its callback to another
            // thread keeps the user callback outside this lock.
            notifyListeners();
        }
    }

    public final void setException(Exception exception) {
        synchronized (lock) {
            if (completed) {
                return;
            }

            completed = true;
            this.exception = exception;
            lock.notifyAll();
            notifyListeners();
        }
    }

    // Queues the callback until completion, or runs it at once if the task is already complete.
    public final PendingTask<TResult> addListener(TaskCallback<TResult> listener) {
        boolean complete;

        synchronized (lock) {
            complete = isComplete();
            if (!complete) { listeners.add(listener); }
        }
    
        // This runs outside the lock on the calling thread; the listener itself decides where its
        // callback executes.
        if (complete) {
            listener.onComplete(this);
        }
    
        return this;
    }

    public final PendingTask<TResult> addCompleteListener(Executor executor, CompleteCallback<TResult> listener) {
        return addListener(new CompleteListener<>(executor, listener));
    }

    public final PendingTask<TResult> addFailureListener(Executor executor, FailureCallback listener) {
        return addListener(new FailureListener<>(executor, listener));
    }

    public final PendingTask<TResult> addSuccessListener(Executor executor, SuccessCallback<TResult> listener) {
        return addListener(new SuccessListener<>(executor, listener));
    }

    @Override
    public final PendingTask<TResult> addOnCompleteListener(CompleteCallback<TResult> listener) {
        return addCompleteListener(TaskThreads.defaultExecutor(), listener);
    }

    @Override
    public final PendingTask<TResult> addOnFailureListener(FailureCallback listener) {
        return addFailureListener(TaskThreads.defaultExecutor(), listener);
    }

    @Override
    public final PendingTask<TResult> addOnSuccessListener(SuccessCallback<TResult> listener) {
        return addSuccessListener(TaskThreads.defaultExecutor(), listener);
    }

    public final void notifyListeners() {
        synchronized (lock) {
            for (final var listener : listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            listeners = null;
        }
    }
}
