/*
 * OkHttp interceptor that sends on the request returned by HeaderInjectHelper, which carries the
 * encrypted header, and fails the call with IOException if null comes back.
 */
package com.belvotro.thrall.interceptor

import com.belvotro.thrall.helper.HeaderInjectHelper

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class DTHeaderParamInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newRequest = HeaderInjectHelper.injectHeaderParams(originalRequest) ?: throw IOException()
        return chain.proceed(newRequest)
    }
}
