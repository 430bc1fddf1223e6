/*
 * Maps each OkHttp Response to its full body text, with no JSON parsing. A null response raises an
 * unknown-error InternalException. A non-2xx code closes the body and raises a network-failure
 * InternalException with a message based on the code. A failed read raises a net IO error.
 */
package com.belvotro.thrall.transformer;

import com.belvotro.thrall.internal.InternalException;
import com.belvotro.thrall.model.DTResponseType;

import rx.Observable;
import rx.functions.Func1;

import java.io.IOException;

import okhttp3.Response;

/**
 * Transform {@link Response} into String
 */
public class Resp2StringTransformer<T extends Response, R extends String> implements Observable.Transformer<T, R> {
    @Override
    public Observable<R> call(Observable<T> response) {
        return response.map(new Func1<T, R>() {
            @Override
            public R call(T response) {
                String responseStr;
                if (response == null) {
                    throw new InternalException(DTResponseType.DTRESPONSE_UNKNOWN_ERROR);
                }
                if (!response.isSuccessful()) {
                    response.body().close();
                    throw new InternalException(DTResponseType.DTRESPONSE_NETWORK_FAILED,
                            DTResponseType.DTRESPONSE_NETWORK_FAILED.getMsg(response.code()));
                }
                try {
                    // string() consumes the body, so the Response body cannot be read again after
                    // this.
                    responseStr = response.body().string();
                } catch (IOException e) {
                    throw new InternalException(e, DTResponseType.DTRESPONSE_NET_IO_ERROR);
                }
                return (R) responseStr;
            }
        });
    }
}
