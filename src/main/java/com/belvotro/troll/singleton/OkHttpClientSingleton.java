/*
 * Hands out OkHttp clients from two providers held in static fields. The API provider serves a
 * null key and the no-argument call, and the default provider serves the OKDEFAULT key. Each
 * setter must run before the matching getter, since the getters call get on the stored provider
 * directly.
 */
package com.belvotro.troll.singleton;

import okhttp3.OkHttpClient;

public class OkHttpClientSingleton {

    private static LazySingletonProvider<OkHttpClient> apiOkHttpProvider;

    private static LazySingletonProvider<OkHttpClient> defaultOkHttpProvider;


    public static final String OKDEFAULT = "okdefault";

    /**
     * @param key 传入okclient类型 类型为null则返回默认okhttpclient
     * @return okhttpclient实例
     */
    public static OkHttpClient getInstance(String key) {
        if (key == null)
            return getInstance();
        if (key.equals(OKDEFAULT))
            return defaultOkHttpProvider.get();
        // Any other key, e.g. "upload", is rejected with an IllegalArgumentException.
        throw new IllegalArgumentException("key:" + key + "not supported");
    }

    public static OkHttpClient getInstance() {
        return apiOkHttpProvider.get();
    }

    public static void setApiOkHttpProvider(LazySingletonProvider<OkHttpClient> apiOkHttpProvider) {
        OkHttpClientSingleton.apiOkHttpProvider = apiOkHttpProvider;
    }

    public static void setDefaultOkHttpProvider(LazySingletonProvider<OkHttpClient> defaultOkHttpProvider) {
        OkHttpClientSingleton.defaultOkHttpProvider = defaultOkHttpProvider;
    }
}
