/*
 * getInstance builds one helper lazily; every request method ends in handleRawRequest, which runs
 * the call on the current client when subscribed.
 */
package com.belvotro.troll.helper;

import com.belvotro.troll.utils.RequestBodyUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The shared OkHttp client of the library code, and its plain requests as Observables that run on
 * the io scheduler and emit the raw Response.
 */
public class BaseHttpHelper {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built helper.
     */
    private static volatile BaseHttpHelper instance;

    private OkHttpClient client = new OkHttpClient();

    public static BaseHttpHelper getInstance() {
        if (instance == null) {
            synchronized (BaseHttpHelper.class) {
                if (instance == null) {
                    instance = new BaseHttpHelper();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void setClient(OkHttpClient client) {
        // Requests built afterwards, and any Observable not yet subscribed, use the new client.
        this.client = client;
    }

    public Observable<Response> handleRawRequest(final Request request) {
        // fromCallable defers the blocking execute until subscription, and subscribeOn moves it to
        // the io scheduler; the subscriber gets the Response and must close it.
        return Observable.fromCallable(() -> client.newCall(request).execute())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Response> doGet(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).get();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Entries with a null key or value are skipped.
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return handleRawRequest(builder.build());
    }

    public Observable<Response> doPostGzipBody(String url, byte[] data) {
        // Gzip defaults to true.
        return doPostGzipBody(url, data, true);
    }

    public Observable<Response> doPostGzipBody(String url, byte[] data, boolean gzip) {
        RequestBody body = RequestBody.create(data, MediaType.parse("application/octet-stream"));
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBodyUtils.buildGzipBody(body, gzip));
        // The Content-Encoding header is sent only when gzip is true, the same flag given to
        // buildGzipBody.
        if (gzip) {
            builder.header("Content-Encoding", "gzip");
        }
        return handleRawRequest(builder.build());
    }
}
