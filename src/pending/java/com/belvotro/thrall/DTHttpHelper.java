/*
 * A process-wide singleton that builds DTRequest objects for GET, JSON, form and gzip POST calls
 * and returns an RxJava Observable for each. handleHttpRequest routes a request by its parse class
 * to one of three pipelines: string, DTResponse or object. Each pipeline rebuilds the request with
 * the current HTTPS flag and hands the raw request to BaseHttpHelper. It then passes the
 * network-check action to c, a transformer to a and an InternalErrorChecker to n. init installs
 * the interceptors into the shared OkHttpClient, and setHttpsEnabled and setNetworkChecker change
 * state read by later requests.
 */
package com.belvotro.thrall;

import com.belvotro.thrall.cookie.DTCookieJar;
import com.belvotro.thrall.helper.ParamInjectHelper;
import com.belvotro.thrall.interceptor.CookieStorageInterceptor;
import com.belvotro.thrall.interceptor.DTExtraParamInterceptor;
import com.belvotro.thrall.interceptor.DTHeaderParamInterceptor;
import com.belvotro.thrall.interceptor.DTUAInterceptor;
import com.belvotro.thrall.interceptor.RequestRebuildInterceptor;
import com.belvotro.thrall.internal.InternalErrorChecker;
import com.belvotro.thrall.internal.InternalException;
import com.belvotro.thrall.model.DTRequest;
import com.belvotro.thrall.model.DTResponse;
import com.belvotro.thrall.model.DTResponseType;
import com.belvotro.thrall.transformer.Resp2DTRespTransformer;
import com.belvotro.thrall.transformer.Resp2ObjTransformer;
import com.belvotro.thrall.transformer.Resp2StringTransformer;
import com.belvotro.troll.helper.BaseHttpHelper;
import com.belvotro.troll.interfaces.BodyMediaType;
import com.belvotro.troll.interfaces.INetworkChecker;
import com.belvotro.troll.utils.RequestBodyUtils;

import rx.Observable;
import rx.functions.Action0;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class DTHttpHelper {
    /**
     * Read each time a request is rebuilt, so a change affects only requests handled afterward.
     */
    private boolean mIsHttpsEnabled = true;

    /**
     * Optional; while null, the network check action does nothing.
     */
    private INetworkChecker mNetworkChecker;

    /**
     * Turns a reported lack of network into an InternalException carrying
     * DTRESPONSE_NETWORK_NOT_AVAILABLE; all three pipelines share this one instance.
     */
    private final Action0 mNetworkCheckAction = new Action0() {
        @Override
        public void call() {
            if (mNetworkChecker != null && !mNetworkChecker.isNetworkAvailable()) {
                throw new InternalException(DTResponseType.DTRESPONSE_NETWORK_NOT_AVAILABLE);
            }
        }
    };

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization runs that only once.
     */
    public static class DTHttpHelperHolder {
        private final static DTHttpHelper INSTANCE = new DTHttpHelper();

        private DTHttpHelperHolder() {
        }
    }

    public static DTHttpHelper getInstance() {
        return DTHttpHelperHolder.INSTANCE;
    }

    private DTHttpHelper() {
    }

    public <T> Observable<T> doGet(String url, Map<String, String> params, Class<T> cls) {

        return handleHttpRequest(new DTRequest.Builder<T>().url(url).get().queries(params).parseClass(cls).build());
    }

    public <T> Observable<T> doGet(String url, Map<String, String> params, Type type) {

        return handleHttpRequest(new DTRequest.Builder<T>().url(url).get().queries(params).parseType(type).build());
    }

    /**
     * Sets both parse class and parse type, whereas doPostWithJson sets only the class.
     */
    public <T> Observable<T> doPostJson(String url, Object o, Class<T> cls, Type type) {

        return handleHttpRequest(new DTRequest.Builder<T>().url(url).postJSON(o).parseClass(cls).parseType(type).build());
    }

    public <T> Observable<T> doPostWithJson(String url, Object o, Class<T> cls) {

        return handleHttpRequest(new DTRequest.Builder<T>().url(url).postJSON(o).parseClass(cls).build());
    }

    public <T> Observable<T> doPostForm(String url, Map<String, Object> params, Class<T> cls, Type type) {

        return handleHttpRequest(new DTRequest.Builder<T>().url(url).postForm(params).parseClass(cls).parseType(type).build());
    }

    /**
     * The header marks the body as gzip-encoded; this string overload passes true to
     * buildGzipBody, while the byte-array overload passes false.
     */
    public <T> Observable<T> doPostGzip(String url, String json, Class<T> cls, Type type) {

        return handleHttpRequest(new DTRequest.Builder<T>().url(url)
                .header("Content-Encoding", "gzip")
                .postCustomed(RequestBodyUtils.buildGzipBody(RequestBody.create(BodyMediaType.JSON, json), true))
                .parseType(type)
                .parseClass(cls).build());
    }

    public <T> Observable<T> doPostGzip(String url, byte[] data, Class<T> cls, Type type) {

        return handleHttpRequest(new DTRequest.Builder<T>().url(url)
                .header("Content-Encoding", "gzip")
                .postCustomed(RequestBodyUtils.buildGzipBody(RequestBody.create(BodyMediaType.JSON, data), false))
                .parseType(type)
                .parseClass(cls).build());
    }

    /**
     * String.class goes to the string pipeline and DTResponse.class to the DTResponse pipeline;
     * any other parse class goes to the object pipeline.
     */
    public <T> Observable<T> handleHttpRequest(DTRequest<T> request) {

        if (request.parseClass() == String.class) {

            return (Observable<T>) handle2StringRequest((DTRequest<String>) request);
        } else if (request.parseClass() == DTResponse.class) {
            return (Observable<T>) handle2DTRespRequest((DTRequest<DTResponse>) request);
        } else {
            return handle2ObjectRequest(request);
        }
    }

    public Observable<DTResponse> handle2DTRespRequest(DTRequest<DTResponse> request) {

        // A missing request fails immediately at call time, before any Observable exists.
        if (request == null || request.realRequest() == null) {

            throw new RuntimeException("Null request info");
        }

        // Rebuilt before realRequest is read, so the current HTTPS flag applies to the request
        // actually sent.
        request = request.newBuilder().https(mIsHttpsEnabled).build();

        Observable rawObservable = BaseHttpHelper.getInstance().handleRawRequest(request.realRequest());

        // The three pipelines share this chain shape and differ only in the transformer passed to
        // a.
        return rawObservable.c(mNetworkCheckAction)
                .a(new Resp2DTRespTransformer(request))
                .n(new InternalErrorChecker(request));
    }

    public <T> Observable<T> handle2ObjectRequest(DTRequest<T> request) {

        if (request == null || request.realRequest() == null) {

            throw new RuntimeException("Null request info");
        }

        request = request.newBuilder().https(mIsHttpsEnabled).build();

        Observable rawObservable = BaseHttpHelper.getInstance().handleRawRequest(request.realRequest());

        return rawObservable.c(mNetworkCheckAction)
                .a(new Resp2ObjTransformer(request))
                .n(new InternalErrorChecker(request));
    }

    public Observable<String> handle2StringRequest(DTRequest<String> request) {

        if (request == null || request.realRequest() == null) {

            throw new RuntimeException("Null request info");
        }

        request = request.newBuilder().https(mIsHttpsEnabled).build();

        Observable rawObservable = BaseHttpHelper.getInstance().handleRawRequest(request.realRequest());

        // Unlike the other two pipelines, the string transformer is built without the request.
        return rawObservable.c(mNetworkCheckAction)
                .a(new Resp2StringTransformer())
                .n(new InternalErrorChecker(request));
    }

    /**
     * Registers the extra params, then derives a client from BaseHttpHelper's current one with the
     * given cookie jar, a user-agent network interceptor and four application interceptors in the
     * order listed, and installs it. Because the builder starts from the current client, a second
     * call adds another set of interceptors on top of the first. CookieStorageInterceptor is given
     * the DTCookieJar singleton rather than securityCookieJar.
     */
    public DTHttpHelper init(String userAgent, Map<String, String> extraParams, final CookieJar securityCookieJar) {

        ParamInjectHelper.getInstance().addExtraParams(extraParams);

        OkHttpClient newClient = BaseHttpHelper.getInstance().getClient().newBuilder().cookieJar(securityCookieJar)
                .addNetworkInterceptor(new DTUAInterceptor(userAgent))
                .addInterceptor(new DTHeaderParamInterceptor())
                .addInterceptor(new DTExtraParamInterceptor())
                .addInterceptor(new RequestRebuildInterceptor())
                .addInterceptor(new CookieStorageInterceptor(DTCookieJar.getInstance()))
                .build();

        BaseHttpHelper.getInstance().setClient(newClient);

        return this;
    }

    public boolean isHttpsEnabled() {
        return mIsHttpsEnabled;
    }

    /**
     * Returns this for chaining; requests already rebuilt keep the earlier flag.
     */
    public DTHttpHelper setHttpsEnabled(boolean isHttpsEnabled) {
        this.mIsHttpsEnabled = isHttpsEnabled;

        return this;
    }

    public DTHttpHelper setNetworkChecker(INetworkChecker networkChecker) {
        this.mNetworkChecker = networkChecker;

        return this;
    }
}
