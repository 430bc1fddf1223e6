package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the app's User-Agent with every request.
 */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
