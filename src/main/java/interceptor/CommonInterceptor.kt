package interceptor

import com.google.gson.JsonParser
import com.ralviria.winston.ApiException
import com.ralviria.winston.NeedLoginException
import com.ralviria.winston.ResponseStatus
import com.ralviria.winston.ServerException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Turns failures into the exceptions the repositories handle: a request that cannot reach the
 * server becomes [ServerException]; a JSON envelope whose status is NOT_LOGIN becomes
 * [NeedLoginException], any other status but SUCCESS an [ApiException] with the server's message.
 * Other responses (not JSON, no status, HTTP errors) pass unchanged.
 */
class CommonInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = try {
            chain.proceed(chain.request())
        } catch (e: IOException) {
            throw ServerException().apply { initCause(e) }
        }
        if (!response.isSuccessful) return response
        val contentType = response.body?.contentType()
        if (contentType == null || contentType.subtype != "json") return response

        val envelope = try {
            JsonParser.parseString(response.peekBody(Long.MAX_VALUE).string())
                .takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            null
        } ?: return response
        val status = envelope.get("status")
            ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asInt
            ?: return response

        when (status) {
            ResponseStatus.SUCCESS -> return response
            ResponseStatus.NOT_LOGIN -> {
                response.close()
                throw NeedLoginException()
            }
            else -> {
                val message = envelope.get("message")?.takeIf { it.isJsonPrimitive }?.asString
                response.close()
                throw ApiException(message)
            }
        }
    }
}
