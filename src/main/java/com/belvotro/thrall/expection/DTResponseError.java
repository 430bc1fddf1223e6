/*
 * Defines an unchecked Error that carries a status, the request, the response and an optional
 * custom message. The fields are set through chained setters that each return this. getMessage
 * prefers a non-blank custom message. Without one, it asks the status for text, passing the HTTP
 * code of the real response when one is attached.
 */
package com.belvotro.thrall.expection;

import android.text.TextUtils;

import com.belvotro.thrall.model.DTRequest;
import com.belvotro.thrall.model.DTResponse;
import com.belvotro.thrall.model.DTResponseType;

public class DTResponseError extends Error {

    private DTResponseType mStatus;
    private DTRequest mDTRequest;
    private DTResponse mDTResponse;
    private String mMessage;

    public DTResponseError() {
        super();
    }

    public DTResponseError(String error) {
        super(error);
    }

    public DTResponseError(String error, Throwable cause) {
        super(error, cause);
    }

    public DTResponseError(Throwable tr) {
        super(tr);
    }

    public DTRequest getDTRequest() {
        return mDTRequest;
    }

    public DTResponse getDTResponse() {
        return mDTResponse;
    }

    @Override
    public String getMessage() {

        // A message of only spaces counts as absent, so "  " falls through to the status text.
        if (mMessage != null && !TextUtils.isEmpty(mMessage.trim())) {
            return mMessage;
        }

        // From here on a status must have been set with setStatus. Without a wrapped real
        // response, the status gives its plain message.
        if (mDTResponse == null || mDTResponse.getRealResponse() == null) {
            return mStatus.getMsg();
        }

        // With a real response, the status text is chosen by its HTTP code, for example 404.
        return mStatus.getMsg(mDTResponse.getRealResponse().code());
    }

    public DTResponseType getStatus() {
        return mStatus;
    }

    public DTResponseError setDTRequest(DTRequest DTRequest) {
        mDTRequest = DTRequest;
        return this;
    }

    public DTResponseError setDTResponse(DTResponse DTResponse) {
        mDTResponse = DTResponse;
        return this;
    }

    public DTResponseError setMessage(String message) {
        mMessage = message;
        return this;
    }

    public DTResponseError setStatus(DTResponseType status) {
        mStatus = status;
        return this;
    }
}
