/*
 * Chains Resp2DTRespTransformer and DTResp2ObjTransformer with the same request, so a Response
 * becomes a DTResponse and then the caller's object, and errors from either stage reach onError.
 */
package com.belvotro.thrall.transformer;

import com.belvotro.thrall.model.DTRequest;

import rx.Observable;

import okhttp3.Response;

/**
 * Transform {@link Response} into pojo
 */
public class Resp2ObjTransformer<T extends Response, R> implements Observable.Transformer<T, R> {
    DTRequest mDTRequest;
    public Resp2ObjTransformer(DTRequest dtRequest) {
        mDTRequest = dtRequest;
    }


    @Override
    public Observable<R> call(Observable<T> responseOservable) {
        return responseOservable.compose(new Resp2DTRespTransformer(mDTRequest)).compose(new DTResp2ObjTransformer(mDTRequest));
    }
}
