/*
 * Keeps debug settings in a private SharedPreferences file and uses them to redirect requests and
 * to switch trace sync on. When a non-empty remap URL prefix is stored, URIs whose host passes
 * isHostDuitang are rewritten: API URIs take the remap's scheme and authority, and webview URIs
 * take only its scheme plus a fixed host. Trace sync counts as on for 24 hours after the stored
 * start time. The preference file is opened on first use of the object, so BaseApplication.context
 * must be ready by then.
 */
package com.ralviria.main.data.repo

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.ralviria.main.base.BaseApplication

object DebugRepo {
    private val mSharedPreferences: SharedPreferences =
        BaseApplication.context.getSharedPreferences("debug", Context.MODE_PRIVATE)

    /**
     * Holds the preference key strings; SOURCE retention keeps the annotation itself out of
     * compiled code.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Key {
        companion object {
            const val LOCAL_REMAP_URL_WITH_PREFIX = "LOCAL_REMAP_URL_WITH_PREFIX"
            const val TRACE_SYNC_OPEN_TIME_IN_MS = "TRACE_SYNC_OPEN_TIME_IN_MS"
        }
    }

    private fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mSharedPreferences.getBoolean(key, defValue)
    }

    private fun getInt(key: String, defValue: Int): Int {
        return mSharedPreferences.getInt(key, defValue)
    }

    private fun getLong(key: String, defValue: Long): Long {
        return mSharedPreferences.getLong(key, defValue)
    }

    private fun getString(key: String): String? {
        return mSharedPreferences.getString(key, null)
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so reads
     * right after see the new value.
     */
    private fun putBoolean(key: String, value: Boolean) {
        mSharedPreferences.edit().apply {
            putBoolean(key, value)
            apply()
        }
    }

    private fun putInt(key: String, value: Int) {
        mSharedPreferences.edit().apply {
            putInt(key, value)
            apply()
        }
    }

    private fun putLong(key: String, value: Long) {
        mSharedPreferences.edit().apply {
            putLong(key, value)
            apply()
        }
    }

    private fun putString(key: String, value: String?) {
        mSharedPreferences.edit().apply {
            putString(key, value)
            apply()
        }
    }

    fun doRemapUriForApi(originUri: Uri): Uri {
        if (isRemapEnable() && isHostDuitang(originUri.host)) {
            remappedUri()?.also { remappedUri ->
                return Uri.parse("${remappedUri.scheme}://${remappedUri.authority}${originUri.encodedPath ?: ""}${originUri.encodedQuery?.let { "?$it" } ?: ""}")
            }
        }
        return originUri
    }

    /**
     * Uses the decoded path and query and only the remap's scheme; the remap's host and port are
     * replaced by the fixed host.
     */
    fun doRemapUriForWebview(originUri: Uri): Uri {
        if (isRemapEnable() && isHostDuitang(originUri.host)) {
            remappedUri()?.also { remappedUri ->
                return Uri.parse("${remappedUri.scheme}://www.belvotro.com${originUri.path}${originUri.query?.let { "?$it" } ?: ""}")
            }
        }
        return originUri
    }

    fun getLocalRemapURLWithPrefix(): String? {
        return getString(Key.LOCAL_REMAP_URL_WITH_PREFIX)
    }

    fun getTraceSyncOpenTimeInMs(): Long {
        return getLong(Key.TRACE_SYNC_OPEN_TIME_IN_MS, 0)
    }

    fun isHostBeta(host: String?): Boolean {
        return !host.isNullOrEmpty() && (host.indexOf("beta") > -1)
    }

    fun isHostDuitang(host: String?): Boolean {
        return !host.isNullOrEmpty() && (host.indexOf("duitang") > -1)
    }

    /**
     * Only says a prefix is stored; the remap methods also need remappedUri to be non-null before
     * they rewrite anything.
     */
    fun isRemapEnable(): Boolean {
        return !getLocalRemapURLWithPrefix().isNullOrEmpty()
    }

    // Trace sync stays enabled for one day after it was switched on.
    fun isTraceSyncEnabled(): Boolean {
        // The window is 86,400,000 ms. A start set 23 hours ago is still on and one set 25 hours
        // ago is off, and the default 0 is always off.
        return getTraceSyncOpenTimeInMs().let { it > 0 && (System.currentTimeMillis() - it) < 24 * 60 * 60 * 1000 }
    }

    fun remappedHost(): String? {
        return remappedUri()?.host
    }

    /**
     * Parse failures are caught and become null, which both remap methods and remappedHost treat
     * as no remap.
     */
    fun remappedUri(): Uri? {
        return getLocalRemapURLWithPrefix()?.let { s ->
            try {
                Uri.parse(s)
            } catch (ignore: Exception) {
                null
            }
        }
    }

    fun saveLocalRemapURLWithPrefix(config: String) {
        putString(Key.LOCAL_REMAP_URL_WITH_PREFIX, config)
    }

    /**
     * Pass the current time in milliseconds to start the one-day window, or 0 to turn it off.
     */
    fun setTraceSyncTimeInMs(timeInMs: Long) {
        putLong(Key.TRACE_SYNC_OPEN_TIME_IN_MS, timeInMs)
    }
}
