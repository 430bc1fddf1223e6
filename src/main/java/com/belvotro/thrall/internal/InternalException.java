/*
 * Unchecked Error carrying a DTResponseType status plus either an explicit message or an
 * underlying throwable. getErrorMsg prefers the message and falls back to the status text. Because
 * it extends Error, catch blocks for Exception don't catch it.
 */
package com.belvotro.thrall.internal;

import android.text.TextUtils;

import com.belvotro.thrall.model.DTResponseType;

public class InternalException extends Error {

    private DTResponseType mStatusCode = DTResponseType.DTRESPONSE_FAILED;
    private String mMessage;
    private Throwable mRealError;

    /**
     * realError is kept in a field and not passed to super, so getCause() stays null.
     */
    public InternalException(Throwable realError, DTResponseType responseType) {
        this.mRealError = realError;
        this.mStatusCode = responseType;
    }

    public InternalException(DTResponseType code, String message) {
        this.mMessage = message;
        this.mStatusCode = code;
    }

    public InternalException(DTResponseType mStatusCode) {
        this.mStatusCode = mStatusCode;
    }

    /**
     * A null or empty message falls back to the status text; if the status itself is null, this
     * throws NullPointerException.
     */
    public String getErrorMsg() {
        if (!TextUtils.isEmpty(mMessage)) {
            return mMessage;
        } else {
            return mStatusCode.getMsg();
        }
    }

    public Throwable getRealError() {
        return mRealError;
    }

    public DTResponseType getStatusCode() {
        return mStatusCode;
    }
}
