/*
 * Reads the app's version code and name from the package manager through BaseApplication.context
 * each time a getter runs, so nothing is cached. Both getters turn a null package manager or null
 * package info into one of the two NullPointerException subclasses below. A single catch block
 * then logs any failure with upload enabled and falls back to 0L or null. appCode and
 * pluginVersionCode are fixed constants that the getters do not use.
 */
package com.ralviria.main.model

import android.os.Build
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.util.logWarn

class AppInfo {

    val appCode = "lucio"

    val appVersionCode: Long
        get() = try {
            val context = BaseApplication.context
            val pm = context.packageManager ?: throw PackageManagerNullPointerException()
            val pi =
                pm.getPackageInfo(context.packageName, 0) ?: throw PackageInfoNullPointerException()
            // longVersionCode exists only from API 28 (P); older releases have only the int
            // versionCode, which is widened to Long here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pi.longVersionCode
            } else {
                pi.versionCode.toLong()
            }
        } catch (e: Exception) {
            logWarn("Error occured when try to get app version code.", upload = true, throwable = e)
            0L
        }

    val pluginVersionCode = 6L

    val appVersionName: String?
        get() = try {
            val context = BaseApplication.context
            val pm = context.packageManager ?: throw PackageManagerNullPointerException()
            val pi =
                pm.getPackageInfo(context.packageName, 0) ?: throw PackageInfoNullPointerException()
            pi.versionName
        } catch (e: Exception) {
            logWarn("Error occured when try to get app version name.", upload = true, throwable = e)
            null
        }

    internal class PackageManagerNullPointerException : NullPointerException("Package Manager is null.")
    internal class PackageInfoNullPointerException : NullPointerException("Package info is null.")
}
