/*
 * Passes every request through the shared `ParamInjectHelper`, so marked requests get the extra
 * parameters before the rest of the chain runs.
 */
package com.belvotro.thrall.interceptor;

import com.belvotro.thrall.helper.ParamInjectHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 附加固定的参数参数
 */
public class DTExtraParamInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = ParamInjectHelper.getInstance().injectParams(request);
        return chain.proceed(request);
    }
}
