/*
 * Installs one lazily built OkHttpClient as both the default and the API client of
 * OkHttpClientSingleton. The client copies the configuration of BaseHttpHelper's client and adds
 * an OkMonitorInterceptor built from the handler passed to init.
 */
package com.belvotro.thrall.service;

import com.belvotro.thrall.handler.GlobalNetHandler;
import com.belvotro.thrall.interceptor.OkMonitorInterceptor;
import com.belvotro.troll.helper.BaseHttpHelper;
import com.belvotro.troll.singleton.LazySingletonProvider;
import com.belvotro.troll.singleton.OkHttpClientSingleton;

import okhttp3.OkHttpClient;

public class OkHttpClientSingletonService {
    private static GlobalNetHandler mHandler;
    private static final LazySingletonProvider<OkHttpClient> defaultOkHttpProvider = new LazySingletonProvider<OkHttpClient>() {
        @Override
        public OkHttpClient createInstance() {
            OkHttpClient.Builder builder = BaseHttpHelper.getInstance().getClient().newBuilder();
            // The handler is read when the instance is created, so init must set it before the
            // client is first built.
            builder.addInterceptor(new OkMonitorInterceptor(getHandler()));
            return builder.build();
        }
    };

    public static GlobalNetHandler getHandler() {
        return mHandler;
    }

    /**
     * @param handler 网络监听回调
     */
    public static void init(GlobalNetHandler handler) {
        mHandler = handler;
        OkHttpClientSingleton.setDefaultOkHttpProvider(defaultOkHttpProvider);
        OkHttpClientSingleton.setApiOkHttpProvider(defaultOkHttpProvider);
    }
}
