/*
 * Creates home-screen shortcuts for a launch intent, lists launcher activities and checks
 * device-specific shortcut permissions. addShortcut picks requestPinnedShortcut on API 26 and up,
 * otherwise sendInstallShortcutBroadcast. Both build their icon through createShortcutIcon, which
 * loads the image at a Uri and passes a 200x200 copy, with a blank 300x300 bitmap, to
 * MediaUtils.overlayBitmapsFully. getInstalledApp produces AppItems that filterInstalledApp
 * narrows to packages listed in PkgAndUri entries, copying each entry's imageUrl into the item's
 * subtitle. hasShortcutPermission dispatches on device type to reflection-based or provider-based
 * checks and turns any Exception into false.
 */
package com.ralviria.main.view.theme

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import com.belvotro.totoro.utils.RCDeviceHelper
import com.ralviria.main.base.BaseApplication
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.PendingIntentFactory
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NaiyouShortcutManager {

    /**
     * Returns false when the icon can't be built or the app isn't in the foreground; otherwise it
     * returns ShortcutManager's answer to the pin request. Each call uses a random UUID as the
     * shortcut id, so repeated calls create separate shortcuts instead of updating one.
     */
    @RequiresApi(26)
    fun requestPinnedShortcut(
        ctx: Context, name: String, icon: Uri, launchIntent: Intent,
    ): Boolean { // constructing the shortcut
        val createShortcutIcon = createShortcutIcon(icon, ctx)
        if (createShortcutIcon != null) {
            val bitmapIcon = Icon.createWithBitmap(createShortcutIcon)
            // The flags are added to the caller's own Intent object, so the caller's instance is
            // changed too.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
            val pinShortcutInfo = ShortcutInfo.Builder(ctx, UUID.randomUUID().toString())
                .setShortLabel(name)
                .setIcon(bitmapIcon)
                .setIntent(launchIntent)
                .build()
            val mShortcutManager = ctx.getSystemService(ShortcutManager::class.java)
            // The system sends this broadcast to ShortcutInstalledReceiver through the
            // PendingIntent's IntentSender once the pin succeeds.
            val pinnedShortcutCallbackIntent = Intent(ctx, ShortcutInstalledReceiver::class.java)
            pinnedShortcutCallbackIntent.action = "com.ralviria.shortcutresult"
            val pendingIntent = PendingIntentFactory.getImmutableBroadcast(
                ctx, 256, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
            // The pin request is made only while this process has foreground importance; otherwise
            // nothing is requested and false is returned.
            if (isAppInForeground(ctx)) {
                return mShortcutManager.requestPinShortcut(
                    pinShortcutInfo, pendingIntent.intentSender
                )
            }
        }
        return false
    }

    /**
     * Always returns true because a broadcast yields no result, so true only means the broadcast
     * was sent. The icon extra is null when createShortcutIcon fails.
     */
    fun sendInstallShortcutBroadcast(
        ctx: Context,
        name: String,
        icon: Uri,
        launchIntent: Intent
    ): Boolean {
        // constructing the shortcut
        val createShortcutIntent =
            Intent("com.android.launcher.action.INSTALL_SHORTCUT")
        createShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent)
        createShortcutIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or
                    Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
        )
        createShortcutIntent.putExtra(
            Intent.EXTRA_SHORTCUT_ICON,
            createShortcutIcon(icon, ctx)
        )
        createShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
        ctx.sendBroadcast(createShortcutIntent)
        return true
    }

    /**
     * Runs on the IO dispatcher and returns one AppItem per launcher activity, so a package with
     * two launcher activities appears twice. Each item gets an explicit intent naming that
     * activity's component.
     */
    suspend fun getInstalledApp(context: Context): List<AppItem> =
        withContext(Dispatchers.IO) {
            val pm: PackageManager = context.packageManager
            val mainIntent = Intent(Intent.ACTION_MAIN, null)
            val dataList = ArrayList<AppItem>()
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)

            val appInfoList = pm.queryIntentActivities(
                mainIntent,
                PackageManager.MATCH_ALL
            )
            appInfoList.forEach { x ->
                val info = x.activityInfo
                val item = AppItem()
                item.title = info.loadLabel(pm).toString()
                item.icon = info.applicationInfo.loadIcon(pm)

                val launchIntent = Intent(Intent.ACTION_MAIN, null)
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                launchIntent.setComponent(ComponentName(info.packageName, info.name))
                item.intent = launchIntent
                item.packageName = info.packageName
                dataList.add(item)
            }
            dataList
        }

    /**
     * 将主题背景叠加为快捷方式图标
     */
    fun createShortcutIcon(uri: Uri, context: Context): Bitmap? {
        // Any failure while loading or scaling the image yields null, which makes
        // requestPinnedShortcut return false.
        return try {
            val shortcutBackgroundBitmap =
                MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            val shortcutBg = Bitmap.createScaledBitmap(
                shortcutBackgroundBitmap, 200, 200, true
            )
            val baseBitmap =
                Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
            MediaUtils.overlayBitmapsFully(baseBitmap, shortcutBg)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Matches only a running process whose name equals the package name and whose importance is
     * IMPORTANCE_FOREGROUND. A null process list counts as not foreground.
     */
    fun isAppInForeground(context: Context): Boolean {
        val activityManager: ActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val list = activityManager.runningAppProcesses ?: return false
        val mPackageName = context.packageName
        list.forEach {
            if (it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                it.processName.equals(mPackageName)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * The SDK level decides the path: Android O (26) and newer use the pin request, older versions
     * use the broadcast.
     */
    fun addShortcut(
        context: Context,
        name: String,
        icon: Uri,
        launchIntent: Intent
    ) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) requestPinnedShortcut(context, name, icon, launchIntent)
    else sendInstallShortcutBroadcast(context, name, icon, launchIntent)

    /**
     * Returns false outright for two listed models and for Android Q and newer. Otherwise it calls
     * a vendor class by reflection, treats a result of 2 as granted, and treats any reflection
     * failure as not granted.
     */
    fun isHuaweiPermissionGranted(): Boolean {
        if (Build.MODEL == "DRA-AL00" || Build.MODEL == "DUA-AL00") return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return false
        return try {
            val clazz = Class.forName("com.huawei.hsm.permission.StubController")
            val method = clazz.getDeclaredMethod(
                "holdForGetPermissionSelection",
                Integer.TYPE, Integer.TYPE, Integer.TYPE, String::class.java
            )
            val result = method.invoke(
                clazz, 0x1000000, android.os.Process.myUid(), android.os.Process.myPid(), null
            ) as Int
            result == 2
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Has no try block of its own, so a missing class or method throws to the caller, where
     * hasShortcutPermission turns it into false. Any result other than 1 counts as granted.
     */
    @SuppressLint("PrivateApi")
    fun isMeizuPermissionGranted(): Boolean {
        val context = BaseApplication.context
        val packName = context.packageName
        val forName = Class.forName("meizu.security.FlymePermissionManager")
        val method = forName.getMethod(
            "isGranted", Integer.TYPE,
            String::class.java,
            Integer.TYPE,
            Integer.TYPE
        )
        val result =
            method.invoke(forName, 59, packName, Process.myPid(), Process.myUid()) as Int
        return 1 != result
    }

    /**
     * The first matching device check wins, so a device that matches two checks takes the earlier
     * branch. Two listed device types, and all unlisted ones, return false.
     */
    fun hasShortcutPermission(): Boolean {
        try {
            return when {
                RCDeviceHelper.isXiaomi() -> isXiaomiShortcutPermitted()
                RCDeviceHelper.isHuawei() -> isHuaweiPermissionGranted()
                RCDeviceHelper.isOppo() -> return false
                RCDeviceHelper.isVivo() -> isVivoShortcutPermitted()
                RCDeviceHelper.isFlyme() -> return false
                RCDeviceHelper.isMeizu() -> isMeizuPermissionGranted()
                else -> return false
            }
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Reads the shortcutPermission column of the launcher's favorites row that has a fixed title.
     * Only the first row decides, and any value other than "16" counts as permitted. A null cursor
     * or no rows gives false.
     */
    fun isVivoShortcutPermitted(): Boolean {
        val resolver = BaseApplication.context.contentResolver
        val res = resolver.query(
            Uri.parse("content://com.bbk.launcher2.settings/favorites"),
            arrayOf("shortcutPermission"),
            "title=?",
            arrayOf("奶油桌面"),
            null
        )
        while (res?.moveToNext() == true) {
            return res.getString(0) != "16"
        }
        return false
    }

    /**
     * Calls checkOpNoThrow by reflection with a fixed op code and treats a return of 1 as
     * permitted; any exception gives false.
     */
    fun isXiaomiShortcutPermitted(): Boolean {
        return try {
            val context = BaseApplication.context
            val ops = context.getSystemService(Context.APP_OPS_SERVICE)
            val method = ops.javaClass.getMethod(
                "checkOpNoThrow",
                Integer.TYPE, Integer.TYPE, String::class.java
            )
            (method.invoke(
                ops,
                10017,
                Process.myUid(), context.packageName
            ) as Int) == 1
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Keeps only apps whose package appears in invalidAppList, in installedApp order, and sets
     * each kept item's subtitle to the imageUrl of the last matching entry. The AppItems are
     * changed in place, and a null list yields an empty result.
     */
    fun filterInstalledApp(
        installedApp: List<AppItem>,
        invalidAppList: List<PkgAndUri>?
    ): List<AppItem> {
        val result = ArrayList<AppItem>()
        installedApp.forEach { appItem ->
            var matched = false
            invalidAppList?.forEach {
                if (appItem.packageName.equals(it.pkg)) {
                    matched = true
                    appItem.subtitle = it.imageUrl
                }
            }
            if (matched) {
                result.add(appItem)
            }
        }
        return result.toList()
    }
}
