/*
 * Keeps OkHttp cookies in an in-memory map keyed by cookie name plus domain and mirrors them into
 * the WebView CookieManager. Persistent cookies are also written to SharedPreferences as hex
 * strings of Java-serialized SerializableCookie objects. init must run before any persistent
 * cookie is saved, because it assigns the preferences; it reloads every key listed under "names"
 * and then drops expired ones. saveFromResponse filters cookies by URL match and by their
 * characters before saveCookie updates the cache, the WebView store and the preferences.
 * loadForRequest returns matching unexpired cache entries, then adds WebView cookies for the host
 * whose names are not already present.
 */
package com.ralviria.winston.cookie

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.webkit.CookieManager
import androidx.core.content.edit
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Request
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.ConcurrentHashMap

object DTCookieJar : CookieJar {

    /**
     * We read & store cookies in memory at most of time.
     */
    private val mCookieCache by lazy { ConcurrentHashMap<String, Cookie>() }

    /**
     * Assigned only in init; persistCookie, removeExpiredCookies and restoreCookies throw
     * UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var mCookieSP: SharedPreferences

    fun init(context: Context) {
        mCookieSP = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE)

        // "names" holds the cache keys joined by commas; a missing or blank value means nothing
        // was stored.
        mCookieSP.getString("names", null)?.let { names ->
            if (names.isNotBlank()) {
                restoreCookies(names)
                // Runs after the restore, so cookies that expired while stored are removed from
                // the cache and the preferences, although restoreCookies has already handed them
                // to the WebView store.
                removeExpiredCookies()
            }
        }
    }

    /**
     * Store the cookies into this cookie jar.
     *
     * @param url the [HttpUrl] of the request.
     * @param cookies the new cookies.
     */
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val requestUrl = Request.Builder().url(url).build().url
        cookies.forEach { cookie ->
            if (cookie.matches(requestUrl).not()) {
                return@forEach
            }
            if (isValidCookie(cookie)) {
                saveCookie(cookie)
            }
        }
    }

    /**
     * Load cookies from the jar for an HTTP request to [url]. Cached cookies that
     * [match][Cookie.matches] `url` are returned together with the cookies that the
     * WebView [CookieManager] holds for `url`.
     *
     * @param url the [HttpUrl] of the request.
     * @return a [MutableList] of [Cookie] containing all matching cookies.
     */
    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        // Stays empty if CookieManager returns null or throws, in which case only cached cookies
        // are returned.
        var cookieHeader = ""
        val cookies = mutableListOf<Cookie>()
        val request = Request.Builder().url(url).build()
        if (mCookieCache.isNotEmpty()) {
            mCookieCache.forEach { entry ->
                val cookie = entry.value
                // Expiry is checked here as well because expired entries stay in the cache until
                // removeExpiredCookies next runs.
                if (cookie.matches(request.url) && isValidCookie(cookie) &&
                    cookie.expiresAt > System.currentTimeMillis()) {
                    cookies.add(cookie)
                }
            }
        }
        kotlin.runCatching {
            cookieHeader = CookieManager.getInstance().getCookie(request.url.toString()) ?: ""
        }.onFailure {
            Log.e("DTCookieJar", "Load cookie for url = ${request.url} failed", it)
        }
        // WebView cookies are added after the cached ones, so a cached cookie wins when both have
        // the same name.
        parseCookieHeader(cookies, cookieHeader, request.url.host)
        return cookies
    }

    private fun isValidCookie(cookie: Cookie): Boolean {
        // Fails as soon as any character of name plus value is at or below 0x1F or at or above
        // 0x7F, i.e. a control character, DEL or non-ASCII; for example a tab in the value fails.
        return kotlin.runCatching {
            (cookie.name + cookie.value).forEach { character ->
                if (character <= 0x1F.toChar() || character >= 0x7F.toChar()) {
                    Log.e("DTCookieJar", "Invalid cookie, invalid chars inside: ${cookie.name + cookie.value}")
                    // This return leaves isValidCookie directly from inside the lambda, so
                    // isSuccess is never reached on this path.
                    return false
                }
            }
        }.onFailure {
            Log.e("DTCookieJar", "Verification cookie error", it)
        }.isSuccess
    }

    /**
     * Save cookie into the in-memory cache. And delete the cookie if it has expired.
     */
    private fun saveCookie(cookie: Cookie) {
        // Session cookies go only to the WebView store; they are never cached or persisted here.
        if (cookie.persistent.not()) {
            CookieManager.getInstance().setCookie(cookie.domain, cookie.toString())
            return
        }

        // Same key format as the cache and the "cookie_" preference entries, so the three stay in
        // step.
        val name = cookie.name + cookie.domain
        if (cookie.expiresAt > System.currentTimeMillis()) {
            mCookieCache[name] = cookie
            CookieManager.getInstance().setCookie(cookie.domain, cookie.toString())
        } else {
            mCookieCache.remove(name)
            // The expired cookie leaves the cache, and the WebView store gets a copy with an empty
            // value and the same past expiry.
            CookieManager.getInstance().setCookie(cookie.domain, copyCookie(cookie).toString())
        }
        // Runs in both branches after the cache update, so the names list written reflects the
        // addition or the removal.
        persistCookie(cookie)
        flushCookies()
    }

    /**
     * Every attribute except the value is copied, and host-only cookies stay host-only through
     * hostOnlyDomain.
     */
    private fun copyCookie(cookie: Cookie): Cookie {
        val builder = Cookie.Builder()
        builder.name(cookie.name)
        builder.value("")
        builder.expiresAt(cookie.expiresAt)
        builder.path(cookie.path)
        if (cookie.hostOnly) {
            builder.hostOnlyDomain(cookie.domain)
        } else {
            builder.domain(cookie.domain)
        }

        if (cookie.httpOnly) {
            builder.httpOnly()
        }

        if (cookie.secure) {
            builder.secure()
        }
        return builder.build()
    }

    private fun removeExpiredCookies(): Boolean {
        var changed = false
        val currentTime = System.currentTimeMillis()
        // ConcurrentHashMap iteration tolerates removing entries during this forEach.
        mCookieCache.forEach { entry ->
            val key = entry.key
            val value = entry.value
            if (value.expiresAt < currentTime) {
                mCookieCache.remove(key)
                mCookieSP.edit {
                    remove("cookie_$key")
                }
                changed = true
            }
        }
        // The names list is rewritten only if at least one cookie was removed.
        if (changed) {
            // Saves the cookie names into the SharedPreferences.
            mCookieSP.edit {
                putString("names", mCookieCache.keys.joinToString(","))
            }
        }
        return changed
    }

    private fun flushCookies() {
        CookieManager.getInstance().flush()
    }

    private fun persistCookie(cookie: Cookie) {
        val name = cookie.name + cookie.domain
        mCookieSP.edit {
            // add the current cookie name to the cookie name list.
            putString("names", mCookieCache.keys.joinToString(","))
            // save the cookie as a hex string for restoring later.
            putString(
                "cookie_$name",
                encodeCookie(SerializableCookie(cookie))
            )
        }
    }

    /**
     * Restore all cookies from storage
     */
    private fun restoreCookies(names: String) {
        names.split(",").forEach { name ->
            val encodedCookie = mCookieSP.getString("cookie_$name", null)
                ?.replace("\\s".toRegex(), "")
            if (!encodedCookie.isNullOrBlank()) {
                decodeCookie(encodedCookie).onSuccess { decodedCookie ->
                    if (decodedCookie is SerializableCookie) {
                        val cookie = decodedCookie.resolveCookie()
                        kotlin.runCatching {
                            val cookieName = cookie.name + cookie.domain
                            // the cookie is put into the cache and always goes to the WebView store.
                            mCookieCache[cookieName] = cookie
                            CookieManager.getInstance().setCookie(cookie.domain, cookie.toString())
                        }.onFailure(Throwable::printStackTrace)
                    } else {
                        // not a Cookie: delete it
                        mCookieSP.edit {
                            remove("cookie_$name")
                        }
                        Log.e("DTCookieJar", "Unknown cookie class! Delete this cookie...")
                    }
                }
            }
        }
    }

    /**
     * Returns an empty string for null input and when serialization fails.
     */
    private fun encodeCookie(cookie: SerializableCookie?): String {
        if (cookie == null) {
            return ""
        }
        val os = ByteArrayOutputStream()
        runCatching {
            val outputStream = ObjectOutputStream(os)
            outputStream.writeObject(cookie)
            outputStream.close()
        }.onFailure {
            Log.e("DTCookieJar", "Encode cookie error", it)
        }.onSuccess {
            // Returns from encodeCookie from inside onSuccess, so the final empty return is
            // reached only on failure.
            return os.toByteArray().toHex()
        }
        return ""
    }

    private fun hexToBytes(hex: String): ByteArray {
        // Two hex characters per byte, e.g. "0aff" gives 0x0a and 0xff (stored as -1); an odd
        // trailing character is ignored.
        val bytes = ByteArray(hex.length / 2)
        repeat(bytes.size) {
            val index = it * 2
            bytes[it] = hex.substring(index, index + 2).toInt(16).toByte()
        }
        return bytes
    }

    private fun decodeCookie(cookieStr: String): Result<Any> {
        val bytes = hexToBytes(cookieStr)
        return runCatching {
            val inputStream = ObjectInputStream(
                ByteArrayInputStream(bytes)
            )
            inputStream.readObject()
        }.onFailure {
            it.printStackTrace()
        }
    }

    private fun ByteArray.toHex() = joinToString("") { it.formatByte() }

    /**
     * Masking with 0xff maps negative bytes to 0..255 and padding keeps two digits, e.g. -1 gives
     * "ff" and 10 gives "0a".
     */
    private fun Byte.formatByte() = toInt().and(0xff).toString(16).padStart(2, '0')

    private fun parseCookieHeader(
        cookies: MutableList<Cookie>,
        cookieString: String?,
        domain: String
    ): MutableList<Cookie> {
        if (cookieString.isNullOrBlank()) {
            return cookies
        }
        // "a=1; b=2" yields name "a" value "1" and name "b" value "2"; pieces with no '=' are
        // skipped.
        cookieString.split(";").forEach { s ->
            val parts = s.split("=", limit = 2)
            // Only the first '=' separates the name from the value, so "a=b=c" gives a and b=c.
            if (parts.size == 2) {
                val name = parts[0].trim()
                val value = parts[1].trim()
                var isNewCookie = true
                // A linear scan by name only, so a WebView cookie is dropped when any earlier
                // cookie in the list shares its name.
                for (i in cookies.indices) {
                    if (name == cookies[i].name) {
                        isNewCookie = false
                        break
                    }
                }
                if (isNewCookie) {
                    // The domain is the request host; no path or expiry is set here.
                    val cookie = Cookie.Builder()
                        .name(name)
                        .value(value)
                        .domain(domain).build()
                    cookies.add(cookie)
                }
            }
        }
        return cookies
    }
}
