/*
 * Callbacks for observing an OkHttp request: when it starts, when its response arrives, on
 * success, and on two kinds of failure.
 */
package com.belvotro.troll.interfaces;

import okhttp3.Request;
import okhttp3.Response;

public interface IRequestTracer {
    void onDTError(Request request, Response response, int errorCode, String errorMsg, Throwable e);

    void onInternalError(Request request, Response response, Throwable e);

    void onReceiveResponse(Request request, Response response);

    void onStart(Request request);

    void onSuccess(Request request);
}
