/*
 * Builds the Retrofit instance for a singleton provider, wiring in the shared API OkHttp client,
 * an RxJava call adapter and a Gson converter. Subclasses supply only the base URL and the Gson.
 */
package com.belvotro.troll.singleton;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

/**
 * Description: retrofit生成器
 */

public abstract class AbstractRetrofitProvider extends LazySingletonProvider<Retrofit> {
    @Override
    public Retrofit createInstance() {
        // OkHttpClientSingleton's API provider must already be set before this runs, because
        // getInstance calls get on it directly.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(OkHttpClientSingleton.getInstance())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build();
    }

    public abstract String getBaseUrl();

    public abstract Gson getGson();

}
