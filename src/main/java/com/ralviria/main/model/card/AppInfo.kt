/*
 * Describes one app entry that Gson fills from the JSON keys in the companion, accepting the older
 * icon and pkg keys as alternates. getCategory turns the app code into an Android intent category,
 * or falls back to the raw target. getDefaultIcon looks the icon up from the package manager once
 * and caches it in icDrawable.
 */
package com.ralviria.main.model.card

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ralviria.main.R
import com.ralviria.main.util.d
import java.io.Serializable

data class AppInfo(
    @SerializedName(value = key_app_icon_url, alternate = [key_icon])
    var appIconUrl: String? = null,
    @SerializedName(key_app_name)
    var appName: String? = null,
    //跳转目标
    @SerializedName(key_app_target)
    var target: String? = null,
    //app分类
    @SerializedName(key_app_code)
    var appCode: String? = null,
    //包名
    @SerializedName(value = key_app_package, alternate = [key_pkg])
    var appPackage: String? = null,
    //目标url
    @SerializedName(key_app_target_url)
    var targetUrl: String? = null
) : Serializable {

    /**
     * Transient keeps the Drawable out of Java serialization and, by Gson's default, out of JSON,
     * so it is null again after a copy or parse.
     */
    @Expose
    @Transient
    var icDrawable: Drawable? = null

    companion object {
        const val TAG = "AppInfo"
        const val key_app_icon_url = "app_icon_url"
        const val key_icon = "icon"

        const val key_app_name = "app_name"
        const val key_app_target = "target"
        const val key_app_code = "app_code"
        const val key_app_package = "app_package"
        const val key_pkg = "pkg"
        const val key_app_target_url = "target_url"
        const val key_url_scheme = "url_scheme"

        /**
         * Fixed so that stored serialized forms still read back after compatible changes to the
         * class.
         */
        private const val serialVersionUID: Long = 7965243702278185098L

        const val APP_FILES = "files"
        const val APP_CONTACTS = "contacts"
        const val APP_MESSAGING = "message"
        const val APP_CALENDAR = "calendar"
        const val APP_BROWSER = "browser"
        const val APP_MAPS = "maps"
        const val APP_GALLERY = "gallery"
        const val APP_CALCULATOR = "calculator"
        const val APP_MUSIC = "music"
        const val APP_EMAIL = "email"
    }

    /**
     * Example: appCode "maps" gives Intent.CATEGORY_APP_MAPS, while an unlisted or null code
     * returns target unchanged, which may itself be null.
     */
    fun getCategory(): String? {
        return when (appCode) {
            APP_CALCULATOR -> Intent.CATEGORY_APP_CALCULATOR
            APP_CONTACTS -> Intent.CATEGORY_APP_CONTACTS
            APP_GALLERY -> Intent.CATEGORY_APP_GALLERY
            APP_CALENDAR -> Intent.CATEGORY_APP_CALENDAR
            APP_MAPS -> Intent.CATEGORY_APP_MAPS
            APP_EMAIL -> Intent.CATEGORY_APP_EMAIL
            APP_FILES -> Intent.CATEGORY_APP_FILES
            APP_MUSIC -> Intent.CATEGORY_APP_MUSIC
            APP_BROWSER -> Intent.CATEGORY_APP_BROWSER
            APP_MESSAGING -> Intent.CATEGORY_APP_MESSAGING
            else -> {
                target
            }
        }
    }

    //获取缺省的Ic图标
    fun getDefaultIcon(context: Context): Drawable? {
        // Returns the cached icon, so the package manager is queried at most once per instance
        // once a result is stored.
        if (icDrawable != null) return icDrawable
        val pkg = appPackage
        // A null or blank package returns null without caching, so a later call checks again.
        if (pkg.isNullOrBlank()) return null
        icDrawable = try {
            context.packageManager.getApplicationIcon(pkg)
        } catch (e: PackageManager.NameNotFoundException) {
            d(TAG, throwable = e) { "package(${pkg}) is not found" }
            // The fallback launcher icon is cached as well, so installing the package later won't
            // change this instance's icon.
            ContextCompat.getDrawable(context, R.mipmap.ic_launcher)
        }
        return icDrawable
    }
}
