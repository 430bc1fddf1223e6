/*
 * Sets up networking in a fixed order: first the OkHttp client singleton service with the global
 * handler, then the Retrofit singleton service.
 */
package com.belvotro.thrall;

import com.belvotro.thrall.handler.GlobalNetHandler;
import com.belvotro.thrall.service.OkHttpClientSingletonService;
import com.belvotro.thrall.service.RetrofitSingletonService;

public class NetInit {

    public static void init(GlobalNetHandler globalNetHandler) {

        OkHttpClientSingletonService.init(globalNetHandler);

        RetrofitSingletonService.init();

    }

}
