/*
 * Static slot for the app-wide Retrofit provider. setDefaultProvider must run before getInstance,
 * which asks the stored provider for its Retrofit; any LazySingletonProvider of Retrofit can be
 * passed, such as a subclass of AbstractRetrofitProvider.
 */
package com.belvotro.troll.singleton;

import retrofit2.Retrofit;

public class RetrofitSingleton {

    private static LazySingletonProvider<Retrofit> defaultRetrofitProvider;


    public static Retrofit getInstance() {
        return defaultRetrofitProvider.get();
    }


    public static void setDefaultProvider(LazySingletonProvider<Retrofit> defaultProvider) {
        RetrofitSingleton.defaultRetrofitProvider = defaultProvider;
    }

}
