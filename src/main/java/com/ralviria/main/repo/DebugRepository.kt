/*
 * Keeps developer-only settings in a private "debug" SharedPreferences file and uses them to
 * redirect some request URIs to another server. The typed getters and setters sit on a generic
 * string and long layer over that file. remapUri only reroutes when a remap URL is stored and the
 * request host contains a fixed substring. isTraceSyncFresh reads a stored timestamp to tell
 * whether it was set within the last day.
 */
package com.ralviria.main.repo

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri

import com.ralviria.main.base.BaseApplication

import java.net.URI

object DebugRepository {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Key {
        companion object {
            const val TRACE_SYNC_OPEN_TIME_IN_MS = "TRACE_SYNC_OPEN_TIME_IN_MS"
            const val LOCAL_REMAP_URL_WITH_PREFIX = "LOCAL_REMAP_URL_WITH_PREFIX"
        }
    }

    /**
     * Opened the first time the object is touched, so BaseApplication.context must already be
     * usable at that point.
     */
    val prefs: SharedPreferences =
        BaseApplication.context.getSharedPreferences("debug", Context.MODE_PRIVATE)

    fun getString(key: String): String? =
        prefs.getString(key, null)

    /**
     * The inner apply is Kotlin's scope function that fills the editor; the outer one writes it to
     * disk asynchronously.
     */
    fun putString(key: String, value: String) =
        prefs.edit().apply { putString(key, value) }.apply()

    fun getLong(key: String, default: Long): Long =
        prefs.getLong(key, default)

    fun putLong(key: String, value: Long) =
        prefs.edit().apply { putLong(key, value) }.apply()

    /**
     * Zero means no time was ever stored, and isTraceSyncFresh treats it as stale.
     */
    fun getTraceSyncOpenTimeInMs(): Long = getLong(Key.TRACE_SYNC_OPEN_TIME_IN_MS, 0)

    fun setTraceSyncOpenTimeInMs(value: Long) = putLong(Key.TRACE_SYNC_OPEN_TIME_IN_MS, value)

    fun getLocalRemapUrl(): String? = getString(Key.LOCAL_REMAP_URL_WITH_PREFIX)

    fun setLocalRemapUrl(config: String) =
        putString(Key.LOCAL_REMAP_URL_WITH_PREFIX, config)

    fun getLocalRemapUri(): Uri? {
        val url = getLocalRemapUrl() ?: return null
        return try {
            Uri.parse(url)
        } catch (e: Exception) {
            null
        }
    }

    fun isDuitangHost(host: String?) = !host.isNullOrEmpty() && host.contains("duitang")

    fun hasLocalRemapUrl() = !getLocalRemapUrl().isNullOrEmpty()

    /**
     * Fresh means the stored time is positive and less than 86,400,000 ms old; stored 1,000 and
     * now 86,400,999 gives 86,399,999, so true, and a stored time in the future also counts as
     * fresh.
     */
    fun isTraceSyncFresh(): Boolean {
        val preTimeInMs = getTraceSyncOpenTimeInMs()
        if (preTimeInMs > 0) {
            val currTimeInMs = System.currentTimeMillis()
            if (currTimeInMs - preTimeInMs < 24 * 60 * 60 * 1000) {
                return true
            }
        }
        return false
    }

    fun remapUri(original: URI): URI {
        if (!hasLocalRemapUrl() || !isDuitangHost(original.host)) {
            return original
        }

        val uri = getLocalRemapUri()
        uri ?: return original
        val remappedUrl =
            "${uri.scheme}://${uri.authority}${original.rawPath}${original.rawQuery?.let { "?$it" }.orEmpty()}"

        return URI.create(remappedUrl)
    }
}
