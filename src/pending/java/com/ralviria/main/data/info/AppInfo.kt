/*
 * Builds an AppInfo from the package manager's record of the running package plus the caller's
 * name and code. The setters are private, so only getInstance fills it.
 */
package com.ralviria.main.data.info

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

class AppInfo {
    var appVersionCode: Long = 0
        private set
    var appVersionName: String? = null
        private set
    var appCode: String? = null
        private set
    var appName: String? = null
        private set

    companion object {
        fun getInstance(context: Context, appName: String, appCode: String): AppInfo {
            val info = AppInfo()
            // Any Throwable is printed and swallowed, so the caller still gets an object, left at
            // 0 and nulls.
            try {
                val pm = context.packageManager
                val packageInfo: PackageInfo? =
                    pm?.getPackageInfo(context.packageName, 0)
                // appCode and appName are set only when package info was found, so on failure even
                // the passed-in values are dropped.
                if (packageInfo != null) {
                    info.appVersionName = packageInfo.versionName
                    // longVersionCode exists from API 28; older releases widen the int versionCode
                    // to Long.
                    info.appVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        packageInfo.longVersionCode
                    } else {
                        packageInfo.versionCode.toLong()
                    }
                    info.appCode = appCode
                    info.appName = appName
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            return info
        }
    }
}
