/*
 * Keeps app-wide settings in a private SharedPreferences file named "app_config" and exposes them
 * as properties of one singleton. Every setter writes the new value to preferences at once. A few
 * properties (splash video URL, latest start timestamp, ads-in-list string, update count and
 * update timestamp) also keep an in-memory copy, which is reloaded from preferences whenever it
 * holds its sentinel value. The other properties read preferences on each access. For remote
 * settings, fetchSettingsInfo stores a string built from the received info in apiSettings, and
 * getApiSettingsInfo turns that string back into an ApiSettingsInfo.
 */
package com.ralviria.main.data.repo

import android.content.Context
import android.text.format.DateUtils

import androidx.core.content.edit

import com.ralviria.main.base.BaseApplication
import com.ralviria.main.data.api.ApiSettings
import com.ralviria.main.data.info.ApiSettingsInfo
import com.ralviria.winston.Net

import e.l.a.d.b
import e.l.a.d.d_2
import e.l.c.a

import java.io.File

object AppConfigRepo {
    private const val TAG = "AppConfigRepo"
    /**
     * This is created when the object is first used, so BaseApplication.context must already be
     * set before any property here is touched.
     */
    private val configSharedPref = BaseApplication.context.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    // splash
    private const val SPLASH_VIDEO_URL = "key_url_video_splash"
    /**
     * A blank value means "not loaded", so while it stays blank every read goes back to
     * preferences. The setter updates the in-memory copy and the stored key together.
     */
    var splashVideoUrl: String = ""
        get() {
            if (field.isBlank()) {
                field = configSharedPref.getString(SPLASH_VIDEO_URL, "") ?: ""
            }
            return field
        }
        set(value) {
            field = value
            configSharedPref.edit {
                putString(SPLASH_VIDEO_URL, value)
            }
        }
    private const val IS_USER_AGREED = "is_user_agreed" // 启动页用户同意隐私影音协议
    var isUserAgreedSplashPrivacyAndAgreement: Boolean
        get() = configSharedPref.getBoolean(IS_USER_AGREED, false)
        set(value) {
            configSharedPref.edit { putBoolean(IS_USER_AGREED, value) }
        }

    private const val IS_APP_FROM_UPDATE = "is_app_from_update"
    var isAppFromUpdate: Boolean
        get() = configSharedPref.getBoolean(IS_APP_FROM_UPDATE, false)
        set(value) {
            configSharedPref.edit { putBoolean(IS_APP_FROM_UPDATE, value) }
        }

    private const val IS_APP_FULLY_INSTALLED = "is_app_fully_installed"
    var isAppFullyInstalled: Boolean
        get() = configSharedPref.getBoolean(IS_APP_FULLY_INSTALLED, false)
        set(value) {
            configSharedPref.edit { putBoolean(IS_APP_FULLY_INSTALLED, value) }
        }

    /**
     * Gives videoPath, savePath and a callback to the builder from a.a_2(), then calls a() and f()
     * on it. Only the cancel and error handlers are overridden, so nothing here runs on success
     * and splashVideoUrl is left as it is.
     */
    fun cacheSplashVideo(videoPath: String, savePath: File) {
        val builder = a.a_2()
        builder.q(videoPath)
        builder.j(savePath)
        // on failure the partial file and the stored url are dropped
        builder.k(object : a.b() {
            override fun onCancelled(e: Throwable) {
                // The exists() check means an error is logged only when a file was actually left
                // behind and could not be deleted.
                if (savePath.exists() && !savePath.delete()) {
                    d_2.e("delete video error", TAG)
                }
                removeVideoUrl()
            }

            override fun onError(e: Throwable) {
                if (savePath.exists() && !savePath.delete()) {
                    d_2.e("delete video error", TAG)
                }
                removeVideoUrl()
            }
        })
        builder.a().f()
    }

    private const val LATEST_START_APP_TIME_STAMP = "latest_start_app_time_stamp"
    /**
     * -1 doubles as "not loaded" and "never stored": the getter swaps it for the stored value,
     * which also defaults to -1.
     */
    var latestStartTimeStamp: Long = -1L
        get() {
            if (field == -1L) {
                field = configSharedPref.getLong(LATEST_START_APP_TIME_STAMP, -1L)
            }
            return field
        }
        set(value) {
            field = value
            configSharedPref.edit { putLong(LATEST_START_APP_TIME_STAMP, value) }
        }
    /**
     * True when no start has been recorded or the recorded time is not in the current day. For
     * example, a stamp from yesterday at 23:00 gives true and one from this morning gives false.
     * Reading this does not update the timestamp.
     */
    val isFirstTimeStartAppToday: Boolean
        get() {
            return if (latestStartTimeStamp == -1L) {
                true
            } else {
                !DateUtils.isToday(latestStartTimeStamp)
            }
        }

    private const val IS_FIRST_TIME_START_APP = "is_first_time_start_app"
    /**
     * Defaults to true until something stores false.
     */
    var isFirstTimeStartApp: Boolean
        get() = configSharedPref.getBoolean(IS_FIRST_TIME_START_APP, true)
        set(value) {
            configSharedPref.edit { putBoolean(IS_FIRST_TIME_START_APP, value) }
        }

    fun removeVideoUrl() {
        // Clears the cached splashVideoUrl as well as the stored key.
        splashVideoUrl = ""
        // The setter above has already written "" under this key; removing it afterwards means the
        // key is absent instead of holding an empty string.
        configSharedPref.edit {
            remove(SPLASH_VIDEO_URL)
        }
    }

    private const val SAVE_DIR = "save_dir"

    // api settings
    private const val API_SETTINGS = "api_settings"
    /**
     * Returns null while no start timestamp is stored, whatever API_SETTINGS holds. It reads
     * preferences directly rather than the cached latestStartTimeStamp. Setting null removes the
     * key, because putString with null acts as remove.
     */
    var apiSettings: String?
        get() {
            val latestTime = configSharedPref.getLong(
                LATEST_START_APP_TIME_STAMP, -1L
            )
            if (latestTime == -1L) {
                return null
            }
            return configSharedPref.getString(API_SETTINGS, null)
        }
        set(value) {
            configSharedPref.edit { putString(API_SETTINGS, value) }
        }

    fun fetchSettingsInfo(
        appCode: String,
        onSuccess: (ApiSettingsInfo) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        Net.d.c(
            {
                Net.d.a(ApiSettings::class.java).getApiSettings(appCode)
            },
            onSuccess = {
                it.a()?.let { info ->
                    onSuccess.invoke(info)
                    // The caller's onSuccess runs before this line, so while that callback runs
                    // apiSettings still holds the earlier value. If it.a() is null, a
                    // NullPointerException goes to onFailure and nothing is stored.
                    apiSettings = d_2.l(info)
                } ?: run {
                    onFailure.invoke(NullPointerException("settings info is null!"))
                }
            },
            onFailure = onFailure
        )
    }

    fun getApiSettingsInfo(): ApiSettingsInfo? {
        try {
            // Any Throwable thrown during the conversion is printed and swallowed, and the method
            // returns null, the same as when the result is null.
            b.b.b(apiSettings, ApiSettingsInfo::class.java)?.let {
                return it
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    private const val HAS_WELCOME_PAGE_SHOWN = "has_welcome_page_shown"

    private const val HAS_SHOWN_ENLARGE_GUIDE_DIALOG = "has_shown_enlarge_guide_dialog"
    var hasShownEnlargeGuideDialog: Boolean
        get() = configSharedPref.getBoolean(HAS_SHOWN_ENLARGE_GUIDE_DIALOG, false)
        set(value) {
            configSharedPref.edit { putBoolean(HAS_SHOWN_ENLARGE_GUIDE_DIALOG, value) }
        }

    private const val AD_SHOWN_IN_LIST = "ad_showed_in_list"
    /**
     * Uses the same blank-means-reload rule as splashVideoUrl.
     */
    var adShownInList: String = ""
        get() {
            if (field.isBlank()) {
                field = configSharedPref.getString(AD_SHOWN_IN_LIST, "") ?: ""
            }

            return field
        }
        set(value) {
            field = value
            configSharedPref.edit {
                putString(AD_SHOWN_IN_LIST, value)
            }
        }

    private const val IN_HOME_CONFIG = "in_home_config"
    var homeConfig: String
        get() {
            // Falls back to "feed" when nothing has been stored.
            return configSharedPref.getString(IN_HOME_CONFIG, null) ?: "feed"
        }
        set(value) {
            configSharedPref.edit {
                putString(IN_HOME_CONFIG, value)
            }
        }

    private const val UPDATE_SHOWN_COUNT = "update_shown_count"
    /**
     * 0 is the reload sentinel. After storing 0, the next read checks preferences again and gets 0
     * back.
     */
    var updateShownCount = 0
        get() {
            if (field == 0) {
                field = configSharedPref.getInt(UPDATE_SHOWN_COUNT, 0)
            }
            return field
        }
        set(value) {
            field = value
            configSharedPref.edit { putInt(UPDATE_SHOWN_COUNT, value) }
        }

    private const val LAST_UPDATE_SHOWN_TIME_STAMP = "last_update_shown_time_stamp"
    /**
     * As with updateShownCount, a value of 0 makes every read go back to preferences.
     */
    var lastUpdateShownTimeStamp: Long = 0
        get() {
            if (field == 0L) {
                field = configSharedPref.getLong(LAST_UPDATE_SHOWN_TIME_STAMP, 0)
            }
            return field
        }
        set(value) {
            field = value
            configSharedPref.edit { putLong(LAST_UPDATE_SHOWN_TIME_STAMP, value) }
        }
}
