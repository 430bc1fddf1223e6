/*
 * Rewrites each outgoing request with `UrlRebuildHelper.rebuildApiRequest`, using registered
 * rebuilders or the configured host swap, before the rest of the chain sees it.
 */
package com.belvotro.thrall.interceptor;

import com.belvotro.thrall.helper.UrlRebuildHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestRebuildInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = UrlRebuildHelper.getInstance().rebuildApiRequest(request);
        return chain.proceed(request);
    }
}
