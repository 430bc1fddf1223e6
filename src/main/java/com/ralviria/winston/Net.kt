/*
 * Holds the app's single OkHttp client and Retrofit instance, both built by init, and offers two
 * coroutine helpers for calling the services it creates. init must run before create or any use of
 * mClient, because both read lateinit fields. fetch returns its result as an Outcome for the
 * caller to inspect. request delivers its result through callbacks on the main thread.
 */
package com.ralviria.winston

import com.google.gson.GsonBuilder
import interceptor.CommonInterceptor
import interceptor.UserAgentInterceptor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Net {

    lateinit var mClient: OkHttpClient
        private set

    private lateinit var mRetrofit: Retrofit

    fun <T> create(clazz: Class<T>): T = mRetrofit.create(clazz)

    inline fun <reified T> create(): T = create(T::class.java)

    /**
     * Runs [block] on IO and wraps its result, or the exception it threw, in an [Outcome].
     */
    suspend fun <T> fetch(block: suspend CoroutineScope.() -> T): Outcome<T> =
        try {
            Outcome.Success(withContext(Dispatchers.IO) { block() })
        } catch (e: Exception) {
            Outcome.Failure(e)
        }

    fun <T> request(
        fetch: suspend CoroutineScope.() -> T?,
        coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
        onSuccess: (T) -> Unit = {},
        onFailure: (Throwable) -> Unit = {}
    ) {
        coroutineScope.launch {
            // Callbacks run on Main even when the given scope uses another dispatcher.
            withContext(Dispatchers.Main) {
                try {
                    val result = withContext(Dispatchers.IO) { fetch() }
                    // A null fetch result reaches onFailure as EmptyResultException, so onSuccess
                    // always receives a non-null value.
                    if (result == null) throw EmptyResultException()
                    onSuccess(result)
                } catch (e: Throwable) {
                    // Catches Throwable, so an exception thrown by onSuccess itself also reaches
                    // onFailure.
                    onFailure(e)
                }
            }
        }
    }

    lateinit var mLoggingInterceptor: HttpLoggingInterceptor

    fun init(
        scheme: String,
        host: String,
        userAgent: String,
        cookieJar: CookieJar,
        interceptors: List<Interceptor>?
    ) {
        mLoggingInterceptor = HttpLoggingInterceptor().apply {
            // HEADERS logs the request and response lines and their headers, but no bodies.
            level = HttpLoggingInterceptor.Level.HEADERS
            // 不在日志中输出会话与鉴权信息
            redactHeader("Cookie")
            redactHeader("Set-Cookie")
            redactHeader("Authorization")
        }
        // Application interceptors run in the order added: logging first, then CommonInterceptor,
        // then the caller's. The user-agent interceptor is a network interceptor and runs after
        // all of them, so the logged request lacks headers added by those later interceptors.
        mClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .followRedirects(true)
            .cookieJar(cookieJar)
            .addInterceptor(mLoggingInterceptor)
            .addNetworkInterceptor(UserAgentInterceptor(userAgent))
            .addInterceptor(CommonInterceptor())
            .apply { interceptors?.forEach { addInterceptor(it) } }
            .build()

        mRetrofit = Retrofit.Builder()
            .client(mClient)
            .baseUrl(scheme + host)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
    }
}
