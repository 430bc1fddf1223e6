/*
 * Checks, requests and settings shortcuts for Android permissions and special access. The
 * has/is/can functions only read the current grant state. The open functions start system settings
 * screens and just print any launch failure. requirePermissions maps the requested permissions to
 * a message resource through getPermissionMessageRes and uses it to pick a location, notification
 * or storage flow. Each flow starts a request, shows RequirePermissionDialog, and dismisses it in
 * whichever result callback runs before calling cb. The Context receiver wrappers at the end
 * delegate to the top-level functions; their @JvmName values keep their JVM names from clashing
 * with those same-signature statics.
 */
package com.ralviria.main.util.permission

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import androidx.core.app.AppOpsManagerCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat.checkSelfPermission
import androidx.core.content.ContextCompat.getSystemService
import androidx.fragment.app.FragmentActivity
import com.ralviria.main.R
import com.ralviria.main.model.card.StaticSystemInfo
import com.ralviria.main.standby.StandbyService
import com.ralviria.main.util.requestPermissions
import com.ralviria.main.util.toastRes
import com.ralviria.main.view.dialog.RequirePermissionDialog
import layout.FeatureFlags

/**
 * Check that app are allowed to use usage stats
 */
fun hasUsageStatsPermission(
    context: Context
) = AppOpsManagerCompat
    .checkOrNoteProxyOp(
        context, Process.myUid(),
        AppOpsManager.OPSTR_GET_USAGE_STATS, context.packageName
    ) == AppOpsManagerCompat.MODE_ALLOWED

/**
 * The caller gets no signal when the launch throws, for example when no activity handles the
 * intent: the throwable is only printed.
 */
fun openUsageAccessSettings(context: Context) {
    runCatching {
        context.startActivity(
            Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
        )
    }.onFailure(Throwable::printStackTrace)
}

/**
 * Below Android 13 there is no runtime notification permission, so this returns true without
 * checking.
 */
fun hasNotificationPermission(context: Context) =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        || checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
        PackageManager.PERMISSION_GRANTED

/**
 * Either grant is enough, so an app holding only READ_EXTERNAL_STORAGE returns true.
 */
fun hasStoragePermission(context: Context) =
    checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED ||
            checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED

/**
 * Coarse location alone makes this true, so a true result does not imply fine location.
 */
fun hasLocationPermission(context: Context) =
    checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

/**
 * Looks for StandbyService among the enabled services that report FEEDBACK_GENERIC. A service
 * listed only under another feedback type is not returned by this query and yields false.
 */
fun isAccessibilityServiceEnabled(context: Context): Boolean {
    val exService = ComponentName(
        context, StandbyService::class.java
    ).flattenToShortString()
    // getSystemService can return null; that case counts as not enabled.
    val am = getSystemService(context, AccessibilityManager::class.java) ?: return false
    for (enabledService in am.getEnabledAccessibilityServiceList(
        AccessibilityServiceInfo.FEEDBACK_GENERIC
    )) {
        // The service id string is compared with the short flattened component name, for example a
        // value of the form package/.ClassName.
        if (exService == enabledService.id) return true
    }
    return false
}

fun isNotificationListenerEnabled(context: Context): Boolean {
    // This gate comes first, so the result is false whenever canRegisterAudioCallback is false,
    // even if the listener is enabled in settings.
    if (!StaticSystemInfo.canRegisterAudioCallback)
        return false
    val packageNames = NotificationManagerCompat.getEnabledListenerPackages(context)
    return packageNames.contains(context.packageName)
}

fun canDrawOverlays(
    context: Context
) = Settings.canDrawOverlays(context)

/**
 * Checks run in priority order: location, read plus write storage, read storage alone, then
 * notification; no match gives 0. For example, READ, WRITE and POST_NOTIFICATIONS give
 * permission_desc_storage_access. WRITE alone gives 0 because hasStorage tests only READ.
 */
fun getPermissionMessageRes(
    vararg permissions: String
): Int {
    val hasLocation = Manifest.permission.ACCESS_FINE_LOCATION in permissions ||
            Manifest.permission.ACCESS_COARSE_LOCATION in permissions
    val hasStorage = Manifest.permission.READ_EXTERNAL_STORAGE in permissions
    val hasBothStorage = Manifest.permission.READ_EXTERNAL_STORAGE in permissions &&
            Manifest.permission.WRITE_EXTERNAL_STORAGE in permissions
    val hasNotification = Manifest.permission.POST_NOTIFICATIONS in permissions
    return when {
        hasLocation -> R.string.permission_desc_location
        hasBothStorage -> R.string.permission_desc_storage_access
        hasStorage -> R.string.permission_desc_storage
        hasNotification -> R.string.permission_desc_notification
        else -> 0
    }
}

/**
 * With debugEnabled and no location grant, only a toast is shown, then the else branch calls
 * cb(false). With the grant already held, cb(true) is called with no dialog.
 */
fun FragmentActivity.requireLocationPermissions(
    permissions: Array<out String>,
    cb: (Boolean) -> Unit = {}
) {
    val hasLocationPermission = hasLocationPermission(this)
    if (!hasLocationPermission && FeatureFlags.debugEnabled) {
        toastRes(R.string.feature_not_available)
    }
    if (!hasLocationPermission && !FeatureFlags.debugEnabled) {
        requestPermissions(
            *permissions,
            onGranted = {
                RequirePermissionDialog.dismiss(supportFragmentManager)
                cb(true)
            },
            onDenied = { _, _ ->
                toastRes(R.string.feature_not_available)
                RequirePermissionDialog.dismiss(supportFragmentManager)
                cb(false)
            }
        )
        // The dialog is shown once the request has been started. Both callbacks dismiss it before
        // they report to cb.
        RequirePermissionDialog.show(
            supportFragmentManager, R.string.permission_desc_location
        )
    } else cb(hasLocationPermission)
}

/**
 * Unlike the other two flows, this one has no feature flag and shows no toast on denial.
 */
fun FragmentActivity.requireNotificationPermissions(
    permissions: Array<out String>,
    cb: (Boolean) -> Unit = {}
) {
    val hasPermission = hasNotificationPermission(this)
    if (!hasPermission) {
        requestPermissions(
            *permissions,
            onGranted = {
                RequirePermissionDialog.dismiss(supportFragmentManager)
                cb(true)
            },
            onDenied = { _, _ ->
                RequirePermissionDialog.dismiss(supportFragmentManager)
                cb(false)
            }
        )
        RequirePermissionDialog.show(
            supportFragmentManager, R.string.permission_desc_notification
        )
    } else cb(hasPermission)
}

/**
 * With testEnabled and no storage grant, the test_feature_only toast is shown and then cb(false)
 * is called through the else branch.
 */
fun FragmentActivity.requireStoragePermissions(
    permissions: Array<out String>,
    cb: (Boolean) -> Unit = {}
) {
    var hasPermission = hasStoragePermission(this)
    if (!hasPermission && FeatureFlags.testEnabled) {
        toastRes(R.string.test_feature_only)
    }
    if (!hasPermission && !FeatureFlags.testEnabled) {
        requestPermissions(
            *permissions,
            onGranted = {
                RequirePermissionDialog.dismiss(supportFragmentManager)
                cb(true)
            },
            onDenied = { _, _ ->
                toastRes(R.string.feature_not_available)
                if (!FeatureFlags.testEnabled) {
                    // Opens this package's app details settings with request code 1911, so the
                    // result comes back to this activity's onActivityResult.
                    startActivityForResult(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        ).setData(
                            Uri.fromParts(
                                "package", packageName, null
                            )
                        ), 1911
                    )
                }
                RequirePermissionDialog.dismiss(supportFragmentManager)
                cb(false)
            }
        )
        // permission_desc_storage_access is shown even when the caller asked only for
        // READ_EXTERNAL_STORAGE through this function directly.
        RequirePermissionDialog.show(
            supportFragmentManager, R.string.permission_desc_storage_access
        )
    } else cb(hasPermission)
}

/**
 * Only three message results start a flow. READ_EXTERNAL_STORAGE alone maps to
 * permission_desc_storage, and unmatched sets map to 0; both match no branch, so nothing is
 * requested and cb is never called.
 */
fun FragmentActivity.requirePermissions(
    permissions: Array<out String>, cb: (Boolean) -> Unit = {}
) {
    when (getPermissionMessageRes(*permissions)) {
        R.string.permission_desc_location -> requireLocationPermissions(permissions, cb)
        R.string.permission_desc_notification -> requireNotificationPermissions(permissions, cb)
        R.string.permission_desc_storage_access -> requireStoragePermissions(permissions, cb)
    }
}

/**
 * The package: URI opens the overlay screen for this app rather than the general list.
 */
fun openOverlaySettings(context: Context) {
    runCatching {
        val intent = Intent()
        intent.action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }.onFailure(Throwable::printStackTrace)
}

fun openAccessibilitySettings(context: Context) {
    runCatching {
        context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
    }.onFailure(Throwable::printStackTrace)
}

/**
 * Before Android 10 there is no separate background location permission, so this returns true.
 */
fun hasBackgroundLocationPermission(context: Context) =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
        checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
        PackageManager.PERMISSION_GRANTED

/**
 * Asks only for those of the permissions not granted yet.
 */
fun FragmentActivity.requestPermissionsIfNeeded(vararg permissions: String) {
    // Keeps only the permissions not yet granted. When every permission is granted, no request is
    // made. No result is reported either way.
    val missing = permissions.filter {
        checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
    }
    if (missing.isNotEmpty()) requestPermissions(*missing.toTypedArray())
}

/**
 * Same dispatch as requirePermissions, so the same cases with no flow and no callback apply.
 */
fun FragmentActivity.requestPermissionsCompat(permissions: Array<out String>, cb: (Boolean) -> Unit = {}) =
    requirePermissions(permissions, cb)

/*
 * The checks above in the receiver forms their callers use.
 */
@JvmName("hasStoragePermissionOf")
fun Context.hasStoragePermission() = hasStoragePermission(this)

@JvmName("hasLocationPermissionOf")
fun Context.hasLocationPermission() = hasLocationPermission(this)

@JvmName("hasBackgroundLocationPermissionOf")
fun Context.hasBackgroundLocationPermission() = hasBackgroundLocationPermission(this)

@JvmName("isNotificationListenerEnabledOf")
fun Context.isNotificationListenerEnabled() = isNotificationListenerEnabled(this)

@JvmName("isAccessibilityServiceEnabledOf")
fun Context.isAccessibilityServiceEnabled() = isAccessibilityServiceEnabled(this)

/**
 * A property whose name starts with "is" keeps that name for its getter. That getter would share
 * the JVM signature of the top-level isAccessibilityServiceEnabled(Context), hence the explicit
 * name.
 */
val Context.isAccessibilityServiceEnabled: Boolean
    @JvmName("isAccessibilityServiceEnabledProp") get() = isAccessibilityServiceEnabled(this)

@JvmName("hasUsageStatsPermissionOf")
fun Context.hasUsageStatsPermission() = hasUsageStatsPermission(this)

val Context.hasUsageStatsPermission: Boolean get() = hasUsageStatsPermission(this)

@JvmName("canDrawOverlaysOf")
fun Context.canDrawOverlays() = canDrawOverlays(this)

val Context.canDrawOverlays: Boolean get() = canDrawOverlays(this)

@JvmName("openUsageAccessSettingsOf")
fun Context.openUsageAccessSettings() = openUsageAccessSettings(this)

@JvmName("openOverlaySettingsOf")
fun Context.openOverlaySettings() = openOverlaySettings(this)

@JvmName("openAccessibilitySettingsOf")
fun Context.openAccessibilitySettings() = openAccessibilitySettings(this)

/**
 * Single-permission form: "android.permission.POST_NOTIFICATIONS" gives
 * permission_desc_notification, while WRITE_EXTERNAL_STORAGE alone gives 0.
 */
fun String.getPermissionMessageRes(): Int = getPermissionMessageRes(this)
