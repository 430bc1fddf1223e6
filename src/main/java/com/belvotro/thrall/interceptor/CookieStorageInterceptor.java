/*
 * After the request completes, parses the response's Set-Cookie headers and saves them to the
 * `CookieJar`. The cookies are keyed to the URL that `UrlRebuildHelper.recoverRequest` maps back
 * to, so they stay with the original host rather than a rebuilt one. Nothing is added to outgoing
 * requests.
 */
package com.belvotro.thrall.interceptor;

import com.belvotro.thrall.helper.UrlRebuildHelper;

import java.io.IOException;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Only store cookie to perference.
 */
public class CookieStorageInterceptor implements Interceptor {
    private CookieJar mCookieJar;

    public CookieStorageInterceptor(CookieJar cookieJar) {
        mCookieJar = cookieJar;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();

        Response originResponse = chain.proceed(originRequest);

        if (mCookieJar != null) {
            // Uses the request that reached the network, which later interceptors may have
            // rebuilt. OkHttp's `Cookie.parseAll` drops cookies whose domain does not match the
            // URL given.
            Request recoveredRequest = UrlRebuildHelper.getInstance().recoverRequest(originResponse.request());
            List<Cookie> cookies = Cookie.parseAll(recoveredRequest.url(), originResponse.headers());
            if (!cookies.isEmpty()) {
                mCookieJar.saveFromResponse(recoveredRequest.url(), cookies);
            }
        }
        return originResponse;
    }
}
