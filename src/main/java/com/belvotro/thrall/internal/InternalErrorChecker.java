/*
 * Turns a Throwable from an RxJava error path into a thrown DTResponseError tied to the request
 * given at construction, so call never returns normally. An incoming DTResponseError is rethrown
 * unchanged. An InternalException supplies its own message and status, and any other throwable
 * supplies its own message with the unknown-error status.
 */
package com.belvotro.thrall.internal;

import com.belvotro.thrall.expection.DTResponseError;
import com.belvotro.thrall.model.DTRequest;
import com.belvotro.thrall.model.DTResponseType;

import rx.functions.Func1;

public class InternalErrorChecker<T> implements Func1<Throwable, T> {

    private DTRequest<T> mDTRequest;

    public InternalErrorChecker(DTRequest<T> mRequest) {
        mDTRequest = mRequest;
    }

    @Override
    public T call(Throwable throwable) {
        // A RuntimeException with a cause is treated as a wrapper: only its cause is printed here,
        // and only its cause is wrapped below.
        boolean isRuntimeException = throwable instanceof RuntimeException
                && throwable.getCause() != null;
        if (isRuntimeException) {
            if (throwable.getCause() != null) {
                throwable.getCause().printStackTrace();
            }
        } else {
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        // Rethrown after its stack trace has printed above, so it is never wrapped a second time.
        if (throwable instanceof DTResponseError) {
            throw (DTResponseError) throwable;
        }

        DTResponseError pixiuError;
        if (isRuntimeException) {
            pixiuError = new DTResponseError(throwable.getCause());
        } else {
            pixiuError = new DTResponseError(throwable);
        }

        // The check is on throwable itself, not the unwrapped cause, so an InternalException
        // inside a RuntimeException takes this branch and gets the wrapper's message.
        if (!(throwable instanceof InternalException)) {
            // With a null throwable, the error is thrown with no message, status or request set.
            if (throwable != null) {
                pixiuError.setMessage(throwable.getMessage());
                pixiuError.setStatus(DTResponseType.DTRESPONSE_UNKNOWN_ERROR);
                pixiuError.setDTRequest(mDTRequest);
            }
        } else {
            InternalException exception = (InternalException) throwable;
            pixiuError.setMessage(exception.getErrorMsg());
            pixiuError.setStatus(exception.getStatusCode());
            pixiuError.setDTRequest(mDTRequest);
        }
        throw pixiuError;
    }

}
