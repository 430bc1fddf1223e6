/*
 * Keeps debug settings in a private SharedPreferences file named debug and uses them to redirect
 * API requests. A remap URL saved by setLocalRemapUrl and read back through localRemapUrl drives
 * remapUri. remapUri swaps the scheme and authority of any URI whose host is in apiHosts and keeps
 * its path and query. The object also records when forced trace sync was switched on, and
 * isTraceSyncRecent lets that setting lapse after a day. Writes use apply, so they are stored
 * asynchronously.
 */
package com.ralviria.main.repo

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.ralviria.main.base.BaseApplication
import com.belvotro.dwarf.utils.ImageUtils
import com.ralviria.main.constant.url.Host
import java.net.URI

/**
 * 测试设置
 */
object DebugSettings {
    /**
     * Opened on first use of the object, so BaseApplication.context must already be available by
     * then.
     */
    private val preferences: SharedPreferences = BaseApplication.context.getSharedPreferences("debug", Context.MODE_PRIVATE)

    var isEnabled: Boolean = false

    /**
     * SharedPreferences
     */
    private fun putLongPref(key: String, value: Long) {
        val editor = preferences.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    /**
     * SharedPreferences
     */
    private fun getLongPref(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    /**
     * SharedPreferences
     */
    private fun putStringPref(key: String, value: String) {
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * SharedPreferences
     */
    private fun getStringPref(key: String): String? = preferences.getString(key, null)


    /**
     * 日志强制同步的开启时间（毫秒）
     */
    var traceSyncOpenTimeInMs: Long
        get() = getLongPref("TRACE_SYNC_OPEN_TIME_IN_MS", 0)
        set(value) {
            putLongPref("TRACE_SYNC_OPEN_TIME_IN_MS", value)
        }

    /**
     * 开启后24小时内有效
     */
    val isTraceSyncRecent: Boolean
        get() {
            val openTime = traceSyncOpenTimeInMs
            // A stored time of 0, the default, always gives false. If it was switched on at time
            // T, this is true up to T + 86,399,999 ms and false from T + 86,400,000 ms.
            return openTime > 0 && System.currentTimeMillis() - openTime < 24 * 60 * 60 * 1000
        }

    /**
     * 是否具有本地远程映射地址
     */
    val hasLocalRemapUrl: Boolean
        get() = !localRemapUrl.isNullOrEmpty()

    /**
     * 接口服务地址: the API hosts of [Host], the host of the absolute URL in app.api.ImageEffectApi and
     * the image host that ImageUtils rewrites picture URLs to
     */
    private val apiHosts = setOf(Host.RALVIRIA, Host.DUITANG, Host.RALVIRIA_DEBUG, "v6.api.example", ImageUtils.HOST_IMAGE)

    /**
     * 判定是否是接口服务地址
     */
    private fun isApiHost(host: String?): Boolean {
        return !host.isNullOrEmpty() && host in apiHosts
    }

    /**
     * 远程地址映射
     */
    fun remapUri(uri: URI): URI {
        var tmpUri = uri
        if (hasLocalRemapUrl && isApiHost(uri.host)) {
            var remap: Uri? = getRemapUri() ?: return tmpUri
            tmpUri = URI.create("${remap!!.scheme}://${remap.authority}${uri.rawPath}${uri.rawQuery?.let { "?$it" } ?: ""}")
        }
        return tmpUri
    }

    val localRemapUrl: String?
        get() = getStringPref("LOCAL_REMAP_URL_WITH_PREFIX")

    private fun getRemapUri() : Uri? {
        val url = DebugSettings.localRemapUrl ?: return null
        return try {
            Uri.parse(url)
        } catch (e: Exception) {
            null
        }
    }

    fun setLocalRemapUrl(config: String) {
        putStringPref("LOCAL_REMAP_URL_WITH_PREFIX", config)
    }

}
