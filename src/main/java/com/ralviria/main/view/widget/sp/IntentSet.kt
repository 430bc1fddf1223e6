/*
 * Builds the intents and pending intents that app widgets use to open other apps or to send widget
 * events. getPendingIntentWithAppInfo uses an installed package's own launch intent when it can.
 * Otherwise it falls back to getPendingIntent, which turns an app code or category into an
 * activity intent through createLauncherIntent. Widget events go to AppWidgetEventReceiver as
 * broadcasts instead. The object keeps no state, so each result depends only on the arguments and
 * the package manager.
 */
package com.ralviria.main.view.widget.sp

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import com.ralviria.main.appwidget.AppWidgetEventReceiver
import com.ralviria.main.appwidget.AppWidgetUtils
import com.ralviria.main.model.card.AppInfo
import com.ralviria.main.util.d

object IntentSet {

    /**
     * Every intent starts as MAIN plus LAUNCHER with NEW_TASK. Each known app code either names a
     * fixed package, so that a component is attached at the end, or sets packageName to null and
     * changes the action, categories or data so that the system picks the target. Unknown codes
     * add the caller's category instead.
     */
    @SuppressLint("IntentReset")
    @JvmStatic
    fun createLauncherIntent(
        context: Context,
        appCode: String?,
        category: String?,
        url: String?
    ): Intent =
        Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Every branch assigns this, and null means no explicit component is set.
            val packageName: String?
            val className: String

            when (appCode) {
                "duitang" -> {
                    packageName = "com.belvotro.main"
                    className = "$packageName.business.main.NAMainActivity"
                }
                "wechat" -> {
                    packageName = "com.tencent.mm"
                    className = "$packageName.ui.LauncherUI"
                }
                "wechat_scanner" -> {
                    packageName = "com.tencent.mm"
                    className = "$packageName.ui.LauncherUI"
                    action = Intent.ACTION_VIEW
                    putExtra("LauncherUI.From.Scaner.Shortcut", true)
                }
                "qq" -> {
                    packageName = "com.tencent.mobileqq"
                    className = "$packageName.activity.SplashActivity"
                }
                "qq_scanner" -> {
                    packageName = "com.tencent.mobileqq"
                    className = "$packageName.olympic.activity.ScanTorchActivity"
                }
                "alipay" -> {
                    packageName = "com.eg.android.AlipayGphone"
                    className = "$packageName.AlipayLogin"
                }
                "alipay_scanner" -> {
                    // A VIEW intent with a scheme URI is matched by its data, and the leftover
                    // LAUNCHER category would also have to match the target's filter.
                    removeCategory(Intent.CATEGORY_LAUNCHER)
                    val uri: Uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007")
                    action = Intent.ACTION_VIEW
                    data = uri
                    packageName = null
                    className = ""
                }
                "netease_music" -> {
                    packageName = "com.netease.cloudmusic"
                    className = "$packageName.activity.MainActivity"
                }
                "camera" -> {
                    // The capture action is matched on its own, so the LAUNCHER category is
                    // removed to keep it from narrowing the match.
                    removeCategory(Intent.CATEGORY_LAUNCHER)
                    action = MediaStore.ACTION_IMAGE_CAPTURE
                    packageName = null
                    className = ""
                }
                "album" -> {
                    addCategory(Intent.CATEGORY_APP_GALLERY)
                    packageName = null
                    className = ""
                }
                "browser" -> {
                    addCategory(Intent.CATEGORY_APP_BROWSER)
                    // The query on the next check runs on this intent with both LAUNCHER and
                    // APP_BROWSER set, and a null package manager also counts as finding nothing.
                    val packageManager: PackageManager? = context.packageManager
                    packageName = null
                    className = ""
                    // No browser app found: open the URL (or the default page) with a VIEW intent instead
                    if (packageManager?.queryIntentActivities(this, 0).isNullOrEmpty()) {
                        action = Intent.ACTION_VIEW
                        removeCategory(Intent.CATEGORY_LAUNCHER)
                        removeCategory(Intent.CATEGORY_APP_BROWSER)
                        data =
                            Uri.parse(if (url.isNullOrBlank()) "https://www.belvotro.com" else url)
                    }
                }
                "message" -> {
                    addCategory(Intent.CATEGORY_APP_MESSAGING)
                    packageName = null
                    className = ""
                }
                else -> {
                    addCategory(category)
                    packageName = null
                    className = ""
                }
            }
            // Only the fixed-app branches get here with a package, and the class name is built by
            // appending to it.
            if (packageName != null) {
                component = ComponentName(packageName, className)
            }
        }

    /**
     * A blank package skips the launch-intent lookup and passes the app icon URL on as the url
     * argument.
     */
    @JvmStatic
    fun getPendingIntentWithAppInfo(context: Context, info: AppInfo?): PendingIntent? {
        val packageName = info?.appPackage
        if (packageName.isNullOrBlank()) {
            return getPendingIntent(context, info?.appCode, info?.target, info?.appIconUrl)
        }
        val launchIntent: Intent? = context.packageManager?.getLaunchIntentForPackage(packageName)
        // Both checks must pass: a launch intent for the package and the package in the installed
        // list.
        if (launchIntent != null && isPackageInstalled(context, packageName)) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return AppWidgetUtils.getActivityPendingIntent(context, launchIntent)
        }
        d("IntentSet") { "package is not available!" }
        // Reached when the package has no launch intent or is not installed, so the code or
        // category path decides the target.
        return getPendingIntent(context, info?.appCode, info?.target)
    }

    @JvmStatic
    fun getPendingIntent(
        context: Context,
        appCode: String?,
        category: String? = null,
        appIconUrl: String? = null
    ): PendingIntent? {
        // With both blank there is nothing to resolve, so callers get null. A null code with a
        // category reaches the else branch, which adds that category.
        if (appCode.isNullOrBlank() && category.isNullOrBlank()) return null
        return AppWidgetUtils.getActivityPendingIntent(
            context,
            createLauncherIntent(context, appCode, category, appIconUrl)
        )
    }

    /**
     * Builds an explicit broadcast to AppWidgetEventReceiver that carries the action, the event
     * code and the widget id, and wraps it through AppWidgetUtils.
     */
    @JvmStatic
    fun getWidgetEventPendingIntent(
        context: Context,
        action: String,
        code: Int,
        widgetId: Int = -1
    ): PendingIntent? =
        Intent(context, AppWidgetEventReceiver::class.java).apply {
            this.action = action
            // The event code in the data URI keeps pending intents of different events apart
            data = Uri.parse("https://www.belvotro.com/$code")
            putExtra("event_code", code)
            // widgetId is -1 when the caller gives none.
            putExtra("app_widget_id", widgetId)
        }.let {
            AppWidgetUtils.getBroadcastPendingIntent(context, it)
        }

    /**
     * Scans the whole installed-package list and looks for an exact package name match.
     */
    @JvmStatic
    fun isPackageInstalled(context: Context, pkgName: String) =
        context.packageManager.getInstalledPackages(0).any { it.packageName == pkgName }
}
