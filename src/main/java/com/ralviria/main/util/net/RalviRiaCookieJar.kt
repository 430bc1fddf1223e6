/*
 * Bridges OkHttp cookie handling to the Android WebView cookie store and keeps persistent cookies
 * in a concurrent in-memory map backed by SharedPreferences. init must run first to open the
 * preferences and reload saved cookies; until then cookiePrefs is null and every preference write
 * is silently skipped. Response cookies that match their URL and pass the character check go to
 * saveCookie, which sends session cookies only to the WebView store and persistent ones to the
 * map, the WebView store and preferences. loadForRequest merges live cached cookies with the
 * WebView's cookie header for the same URL.
 */
package com.ralviria.main.util.net

import android.content.Context
import android.content.SharedPreferences
import android.webkit.CookieManager
import androidx.core.content.edit
import com.ralviria.main.util.log
import com.ralviria.winston.cookie.SerializableCookie
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Request

class RalviRiaCookieJar : CookieJar {

    companion object {
        private const val COOKIE_NAME_PREFIX = "cookie_"
        private const val COOKIE_PREFS_FILE = "CookiePrefsFile"
        private const val COOKIE_NAMES_KEY = "names"
        private const val TAG = "RalviRiaCookieJar"
    }

    /**
     * Keys are cookie name concatenated with domain, e.g. "sid" and "example.com" give
     * "sidexample.com"; preferences store the same key behind the "cookie_" prefix.
     */
    val cookiesCaches by lazy {
        ConcurrentHashMap<String, Cookie>()
    }

    var cookiePrefs: SharedPreferences? = null

    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        val cookies = mutableListOf<Cookie>()
        val request = Request.Builder().url(url).build()

        // Cached cookies are collected before the WebView header is parsed, so they win any name
        // clash in parseCookieHeader.
        if (cookiesCaches.isNotEmpty()) {
            cookiesCaches.forEach { (_, value) ->
                if (value.matches(request.url) && isValidCookie(value) &&
                    value.expiresAt > System.currentTimeMillis()) {
                    cookies.add(value)
                }
            }
        }

        val builder = StringBuilder("")

        try {
            val cookieStr = CookieManager.getInstance().getCookie(request.url.toString())
            // getCookie returns null when the store has nothing for the URL, which is treated as
            // an empty header.
            builder.append(if (cookieStr != null) cookieStr else "")
        } catch (e: Throwable) {
            log("load cookie for url ${request.url} failed.", TAG, e = e)
        }

        // The request host becomes the domain of every cookie built from the WebView header.
        return parseCookieHeader(cookies, builder, request.url.host)
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val request = Request.Builder().url(url).build()

        cookies.forEach { cookie ->
            if (
                cookie.matches(request.url) && isValidCookie(cookie)
            ) {
                saveCookie(cookie)
            }
        }
    }

    fun init(context: Context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS_FILE, Context.MODE_PRIVATE)
        val cookieNames = cookiePrefs?.getString(COOKIE_NAMES_KEY, null)

        if (!cookieNames.isNullOrBlank()) {
            loadCookies(cookieNames)
            // loadCookies also pushes expired entries into the map and WebView store, so they are
            // pruned right after loading.
            removeExpiredCookies()
        }
    }

    fun flushCookies() {
        CookieManager.getInstance().flush()
    }

    fun saveCookie(cookie: Cookie) {
        // Session cookies go only to the WebView store; they are never cached or persisted here.
        if (!cookie.persistent) {
            CookieManager.getInstance().setCookie(cookie.domain, cookie.toString())
            return
        }

        val domainCookieName = cookie.name + cookie.domain
        val currentTime = System.currentTimeMillis()

        // An expired persistent cookie leaves the map and is replaced in the WebView store by an
        // empty-valued copy carrying its past expiry.
        if (cookie.expiresAt > currentTime) {
            cookiesCaches[domainCookieName] = cookie
            CookieManager.getInstance().setCookie(cookie.domain, cookie.toString())
        } else {
            cookiesCaches.remove(domainCookieName)
            val expiredCookie = expireCookie(cookie)
            CookieManager.getInstance().setCookie(cookie.domain, expiredCookie.toString())
        }

        // Runs in both branches; the names list is rebuilt from the map, so an expired cookie's
        // entry is written but its key is absent from the list loadCookies walks.
        persistCookie(cookie)
        flushCookies()
    }

    /**
     * Copies path, host-only or domain scope, and secure and httpOnly flags so the WebView store
     * sees the same cookie identity, with value cleared and expiry unchanged.
     */
    fun expireCookie(cookie: Cookie): Cookie {
        return Cookie.Builder().apply {
            name(cookie.name)
            value("")
            expiresAt(cookie.expiresAt)
            path(cookie.path)

            if (cookie.hostOnly) {
                hostOnlyDomain(cookie.domain)
            } else {
                domain(cookie.domain)
            }

            if (cookie.secure) {
                secure()
            }

            if (cookie.httpOnly) {
                httpOnly()
            }
        }.build()
    }

    fun removeExpiredCookies(): Boolean {
        var modified = false
        val currentTime = System.currentTimeMillis()

        // ConcurrentHashMap allows removal during forEach without a
        // ConcurrentModificationException.
        cookiesCaches.forEach { (name, cookie) ->
            val prefKey = COOKIE_NAME_PREFIX + name
            if (cookie.expiresAt < currentTime) {
                cookiesCaches.remove(name)
                cookiePrefs?.edit {
                    remove(prefKey)
                }
                modified = true
            }
        }

        // The names list is rewritten only when something was removed; the return value reports
        // that.
        if (modified) {
            cookiePrefs?.edit {
                putString(COOKIE_NAMES_KEY, cookiesCaches.keys.joinToString(","))
            }
        }

        return modified
    }

    fun loadCookies(cookieNamesStr: String) {
        // An empty segment, such as from a trailing comma, yields the key "cookie_", which
        // normally has no entry and is skipped.
        val cookieNames = cookieNamesStr.split(",").toTypedArray()

        cookieNames.forEach { name ->
            val prefKey = COOKIE_NAME_PREFIX + name
            val cookieStr = cookiePrefs?.getString(prefKey, null)

            if (cookieStr?.isBlank() == false) {
                val cookieBytes = hexToBytes(cookieStr)
                val cookie =
                    try {
                        ObjectInputStream(ByteArrayInputStream(cookieBytes)).readObject()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        log("readObject error.", TAG, e = e)
                        // An unreadable entry is skipped but left in preferences; only an entry
                        // that deserializes to another class is deleted below.
                        return@forEach
                    }

                if (cookie is SerializableCookie) {
                    val nativeCookie = cookie.resolveCookie()
                    try {
                        cookiesCaches[nativeCookie.name + nativeCookie.domain] = nativeCookie
                        CookieManager.getInstance()
                            .setCookie(nativeCookie.domain, nativeCookie.toString())
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        log("setCookie() error", TAG, e = e)
                    }
                } else {
                    cookiePrefs?.edit {
                        remove(prefKey)
                    }
                    log(
                        "cookies class unknown.",
                        TAG,
                        e = ClassFormatError("Unknown cookie class! Delete this cookie...")
                    )
                }
            }
        }
    }

    fun encodeCookie(cookie: SerializableCookie?): String {
        val stringBuilder = StringBuilder("")
        // A null cookie or a serialization failure both give an empty string, which loadCookies
        // later skips as blank.
        if (cookie == null) return stringBuilder.toString()

        val bytes =
            try {
                val os = ByteArrayOutputStream()
                ObjectOutputStream(os).writeObject(cookie)
                os.toByteArray()
            } catch (e: Throwable) {
                log("encode cookie error.", TAG, e = e)
                null
            }

        stringBuilder.append(if (bytes != null) bytes.toHex() else "")

        return stringBuilder.toString()
    }

    fun persistCookie(cookie: Cookie) {
        val domainCookieName = cookie.name + cookie.domain
        cookiePrefs?.edit {
            putString(COOKIE_NAMES_KEY, cookiesCaches.keys.joinToString(","))
            putString(COOKIE_NAME_PREFIX + domainCookieName, encodeCookie(SerializableCookie(cookie)))
        }
    }

    fun ByteArray.toHex(): String = joinToString(separator = "") {
        // Each byte becomes two lowercase hex digits: -1 masks to 255 and gives "ff", 10 gives
        // "0a".
        it.toInt().and(0xff).toString(16).padStart(2, '0')
    }

    fun hexToBytes(hex: String): ByteArray {
        // Integer division drops an odd trailing character; "0aff" decodes to [10, -1], since 255
        // converts to byte -1.
        val result = ByteArray(hex.length / 2)
        for (i in result.indices) {
            val index = i * 2
            val byte = hex.substring(index, index + 2).toInt(radix = 16).toByte()
            result[i] = byte
        }
        return result
    }

    fun parseCookieHeader(
        cookies: MutableList<Cookie>,
        builder: StringBuilder,
        domain: String,
    ): MutableList<Cookie> {
        if (builder.isNotBlank()) {
            // A header "a=1; b=x=y" yields a with value "1" and b with value "x=y"; segments
            // without '=' are dropped.
            val cookieStr = builder.split(";")
            cookieStr.forEach { cookie ->
                val kv = cookie.split("=", limit = 2)
                // Only the first '=' separates the name from the value.
                if (kv.size == 2) {
                    val key = kv[0].trim()
                    val value = kv[1].trim()
                    // Name-only check: a cached cookie named "a" for any domain suppresses a
                    // WebView cookie named "a".
                    if (cookies.none { key == it.name }) {
                        val nativeCookie =
                            Cookie.Builder()
                                .name(key)
                                .value(value)
                                .domain(domain)
                                .build()
                        cookies.add(nativeCookie)
                    }
                }
            }
        }
        return cookies
    }

    fun isValidCookie(cookie: Cookie): Boolean {
        try {
            // Check whether the cookie name and value contain only printable ASCII characters.
            val cookieStr = cookie.name + cookie.value

            for (i in cookieStr.indices) {
                val char = cookieStr[i]
                // Rejects control characters 0–31 and anything from 127 up, e.g. tab (9) or 'é'
                // (233); space (32) passes.
                if (char.code <= 31 || char.code >= 127) {
                    log("Invalid cookie, invalid chars inside: ${cookie.name}")
                    return false
                }
            }
        } catch (e: Throwable) {
            log("Verification cookie error", TAG, e = e)
            return false
        }

        return true
    }
}
