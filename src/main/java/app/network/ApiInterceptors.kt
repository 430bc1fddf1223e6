package app.network

import com.belvotro.dwarf.utils.GsonUtil
import com.belvotro.voljin.DCryptor
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.repo.DebugSettings
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.InfoUtils
import java.util.concurrent.ConcurrentHashMap
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

object ApiInterceptors {

    /**
     * Returns all interceptors needed to initialize API
     * also check intercept for further info
     */
    fun interceptors(): List<Interceptor> = listOf(
        DeviceInfoInterceptor(),
        AuthInterceptor(),
        HostRewriteInterceptor()
    )

    /**
     * Add Authorization header required by server
     * And Store it in cache
     * @see [UserRepository]
     */
    class AuthInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val auth: String? = UserRepository.authorization
            val request = auth?.let { chain.request().newBuilder().header("Authorization", it).build() } ?: chain.request()
            val response = chain.proceed(request)
            val newAuth = response.header("Authorization", null)
            // Store the latest Authorization header locally
            if (!newAuth.isNullOrBlank()) {
                val currAuth = UserRepository
                // if a user is login and currAuth is not blank and unchanged, keep it
                if (currAuth.getAccountModel() != null &&
                        !currAuth.authorization.isNullOrBlank() &&
                        currAuth.authorization == newAuth) {
                    return response
                }

                UserRepository.authorization = newAuth
            }
            return response
        }
    }

    /**
     * Add encrypted device info header required by api
     * The header is rebuilt on each request until shushu token, oaid, app version and uuid
     * have all been seen; after that the cached header is reused
     */
    class DeviceInfoInterceptor : Interceptor {
        private var hasShushuToken = false
        private var hasOaid = false
        private var hasAppVersion = false
        private var hasUuid = false
        private var cachedHeader: String? = null

        private val headerName = "X-DEVICE-INFO"

        // key for cipher text
        private val cipherSeed = "www.app.example"

        private val appCodeKey = "appCode"
        private val shushuTokenKey = "shushuToken"
        private val oaidKey = "oaid"
        private val appVersionKey = "appVersion"
        private val uuidKey = "duitangUuid"
        private val distinctIdKey = "ny_distinct_id"
        private val refererKey = "Referer"

        private val params = ConcurrentHashMap<String, String>()

        fun putParam(key: String, value: String?): Boolean {
            if (value.isNullOrBlank()) {
                if (params.containsKey(key)) {
                    params.remove(key)
                    return true
                }
                return false
            }
            when (key) {
                shushuTokenKey -> hasShushuToken = true
                oaidKey -> hasOaid = true
                appVersionKey -> hasAppVersion = true
                uuidKey -> hasUuid = true
            }
            if (params[key] == value) return false
            params[key] = value
            return true
        }

        fun buildDeviceInfo(): String {
            val ins = InfoUtils
            val info = ins.deviceInfo

            putParam(appCodeKey, ins.appInfo.appCode)
            putParam(shushuTokenKey, ins.trackerDistinctId)
            putParam(oaidKey, ins.firstCachedString)
            putParam(appVersionKey, info?.appVersionName)
            putParam(uuidKey, info?.uniqueId)
            putParam(distinctIdKey, ins.distinctId2)
            putParam(refererKey, BaseApplication.referer())

            val json = GsonUtil.toJson(params)
            val key = DCryptor.computeMD5(cipherSeed).substring(0, 16)
            return DCryptor.encryptWithAes(json, key, key)
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            // rebuild the header until all device fields are known, then reuse it
            var headerValue = cachedHeader ?: buildDeviceInfo()
            if (hasShushuToken && hasOaid && hasUuid && hasAppVersion) {
                cachedHeader = headerValue
            }
            InfoUtils.setSecondCachedString(headerValue)

            return chain.proceed(
                chain.request().newBuilder()
                    .header(refererKey, BaseApplication.referer())
                    .header(headerName, headerValue)
                    .build()
            )
        }
    }

    /**
     * Replace the request host with the one mapped by [DebugSettings]
     */
    class HostRewriteInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.newBuilder()

            val uri = request.url.toUri()

            val newUri = DebugSettings.remapUri(uri)

            // scheme, host and port all come from the mapping, so a local http server on any port works
            val port = if (newUri.port != -1) newUri.port else HttpUrl.defaultPort(newUri.scheme)
            return chain.proceed(builder.url(request.url.newBuilder().scheme(newUri.scheme).host(newUri.host).port(port).build()).build())
        }
    }
}
