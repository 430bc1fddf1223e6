/*
 * Registers a Retrofit provider as the default for RetrofitSingleton, fixing its base URL and a
 * Gson that parses BaseResponse with BaseResponseDeserializer; init must run before code relies on
 * that default provider.
 */
package com.belvotro.thrall.service;

import com.belvotro.thrall.BaseResponse;
import com.belvotro.thrall.deserializer.BaseResponseDeserializer;
import com.belvotro.troll.singleton.AbstractRetrofitProvider;
import com.belvotro.troll.singleton.RetrofitSingleton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class RetrofitSingletonService {

    private static AbstractRetrofitProvider duitangApiProvider = new AbstractRetrofitProvider() {
        @Override
        public String getBaseUrl() {
            return "https://v6.example";
        }

        @Override
        public Gson getGson() {
            // Each call builds a fresh Gson with the deserializer registered.
            return new GsonBuilder().
                    registerTypeAdapter(BaseResponse.class, new BaseResponseDeserializer()).
                    create();
        }
    };

    public static void init() {
        RetrofitSingleton.setDefaultProvider(duitangApiProvider);
    }
}
