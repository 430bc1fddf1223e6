/*
 * Runs as an accessibility service that shows a full-screen standby view over other apps while the
 * device is charging and held in landscape. onCreate wires up system managers, the list of
 * home-screen packages, a RotationSensor and a StandbyReceiver. Rotation callbacks and power
 * broadcasts both update shared state (rotation, powerConnected) and then call updateStandby.
 * updateStandby decides whether to launch StandbyingActivity and attach the overlay, or to
 * broadcast a dismiss animation. The overlay is a single StandbyFrameLayout added to the
 * WindowManager; overlayShown records whether it is attached, so that it is not added twice.
 */
package com.ralviria.main.standby

import android.accessibilityservice.AccessibilityService
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.Service
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.BatteryManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.view.Gravity
import android.view.Surface
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.hardware.display.DisplayManagerCompat
import com.belvotro.dwarf.utils.ScreenUtils
import com.ralviria.main.R
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.business.standby.StandbyingActivity
import com.ralviria.main.model.card.StandbySettings
import com.ralviria.main.model.standby.StandbyStyle
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.permission.canDrawOverlays
import com.ralviria.main.util.permission.hasUsageStatsPermission
import com.ralviria.main.util.permission.isAccessibilityServiceEnabled
import com.ralviria.main.view.standby.StandbyFrameLayout
import com.ralviria.main.view.standby.StandbyMode
import com.ralviria.main.util.logDebug
import com.ralviria.main.util.logError

class StandbyService : AccessibilityService(),
    RotationSensor.OrientationListener {

    /**
     * Gives an unambiguous reference to the service inside apply blocks, where this would mean the
     * layout params.
     */
    private val context: StandbyService
        get() = this

    /**
     * Assigned in setupServices; updateStandby reads it, so it relies on onCreate having
     * succeeded.
     */
    private lateinit var standbyFrame: FrameLayout

    private var keyguardManager: KeyguardManager? = null

    private var windowManager: WindowManager? = null

    private var activityManager: ActivityManager? = null

    private var usageStatsManager: UsageStatsManager? = null

    private var rotationSensor: RotationSensor? = null

    private var powerConnected: Boolean = false

    /**
     * True only between addView in showOverlay and removeView in hideOverlay or onDestroy.
     */
    private var overlayShown = false

    /**
     * Resolved once at setup, so home apps installed later are not seen.
     */
    private var launcherPackages: List<String>? = null

    private var displayContext: Context? = null

    /**
     * Starts at ROTATION_0, so the overlay cannot start before the sensor reports a landscape
     * rotation.
     */
    private var rotation: Int = 0

    private var handler: Handler? = null

    /**
     * Sent by hideOverlay. Its action is not in StandbyReceiver's filter, so hiding does not
     * re-enter this service's receiver.
     */
    private val dismissIntent = Intent("com.ralviria.main.business.standby.StandbyingActivity.ACTION_DISMISS")

    private var receiver: StandbyReceiver? = null

    override fun onServiceConnected() {
        super.onServiceConnected()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
    }

    override fun onInterrupt() {}

    /**
     * Stores the rotation both here and in StandbySettings, then re-evaluates whether standby
     * should show.
     */
    override fun onRotationChanged(rotation: Int) {
        logDebug("StandbyService") { "rotation: $rotation" }
        this.rotation = rotation
        StandbySettings.orientation = rotation
        updateStandby()
    }

    override fun onCreate() {
        super.onCreate()
        try {
            setupServices()
        } catch (e: Throwable) {
            logError("StandbyService", throwable = e)
            // stopSelf(1) stops the service only if 1 is the most recent start id.
            stopSelf(1)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_DISMISS) {
            hideOverlay()
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY
    }

    /**
     * Detaches the overlay if it is attached, then stops the sensor and receiver so no callback
     * reaches a destroyed service.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (overlayShown) {
            windowManager?.removeView(standbyFrame)
            overlayShown = false
        }
        rotationSensor?.stop()
        receiver?.unregister()
        handler?.removeCallbacksAndMessages(null)
        handler?.looper?.quit()
    }

    private fun getStyle(): StandbyStyle? {
        return StandbySettings.getStyle()
    }

    /**
     * Declared inner so it can write the service's powerConnected and call updateStandby.
     */
    inner class StandbyReceiver : BroadcastReceiver() {
        private val tag = "StandbyReceiver"

        fun register() {
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)
                addAction(Intent.ACTION_USER_PRESENT)
                addAction(Intent.ACTION_BATTERY_CHANGED)
                addAction(Intent.ACTION_POWER_CONNECTED)
                addAction(Intent.ACTION_POWER_DISCONNECTED)
                addAction(ACTION_DISMISS)
            }
            BroadcastHelper.registerLocal(this, filter)
            // Seeds the power state at registration, so a device that is already charging or full
            // counts as connected without waiting for a broadcast.
            powerConnected =
                WidgetEventData.isCharging() || WidgetEventData.batteryStatus == BatteryManager.BATTERY_STATUS_FULL
        }

        fun unregister() {
            BroadcastHelper.unregisterLocal(this)
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_POWER_CONNECTED -> {
                    powerConnected = true
                    updateStandby()
                }

                Intent.ACTION_POWER_DISCONNECTED -> {
                    powerConnected = false
                    updateStandby()
                }

                ACTION_DISMISS -> hideOverlay()

                // Registered but ignored.
                Intent.ACTION_USER_PRESENT, Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON -> {
                }

                // Only ever sets powerConnected to true and does not call updateStandby; the false
                // case comes from ACTION_POWER_DISCONNECTED.
                Intent.ACTION_BATTERY_CHANGED -> {
                    if (WidgetEventData.isCharging() || WidgetEventData.batteryStatus == BatteryManager.BATTERY_STATUS_FULL) {
                        powerConnected = true
                    } else {
                        return
                    }
                }
            }
        }
    }

    /**
     * An empty list returns false, and so does a null top package, since the list holds no null.
     */
    private fun isLauncher(): Boolean {
        logDebug("StandbyService") { "launcherPkgs: $launcherPackages" }
        if (launcherPackages.isNullOrEmpty()) return false
        return launcherPackages?.takeIf { it.isNotEmpty() }?.contains(topPackage()) == true
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun updateStandby() {
        // Runs before every other check, so each call made while the frame holds fewer than two
        // children sends the dismiss broadcast.
        if (standbyFrame.childCount < 2) hideOverlay()
        val style = getStyle() ?: return
        if (!StandbySettings.enable) return
        // Example: charging, ROTATION_270 and isLockScreen true gives true. If the device then
        // turns to ROTATION_0 while the overlay is shown, only the dismiss-animation broadcast is
        // sent, and the view is not removed here.
        val shouldStartOverlay =
            powerConnected && (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) &&
                    (StandbySettings.isLockScreen || isLauncher())
        if (shouldStartOverlay) {
            // The activity is started on every qualifying call, while showOverlay returns early if
            // the overlay is already attached.
            StandbyingActivity.start(this@StandbyService)

            if (canDrawOverlays(context)) {
                showOverlay(displayContext ?: return, style, rotation)
            }
        } else if (overlayShown) {
            BroadcastHelper.sendLocalBroadcast(Intent(STANDBY_DISMISS_ANIME))
        }
    }

    private fun setupServices() {
        val displayManager = DisplayManagerCompat.getInstance(this)
        // Takes the first display; if the array is empty, the resulting exception is caught in
        // onCreate and the service stops.
        val mainDisplay = displayManager.displays[0]
        displayContext = createDisplayContext(mainDisplay)
        standbyFrame = StandbyFrameLayout(checkNotNull(displayContext))
        standbyFrame.background = ColorDrawable(Color.BLACK)

        keyguardManager = ContextCompat.getSystemService(this, KeyguardManager::class.java)
        windowManager = ContextCompat.getSystemService(this, WindowManager::class.java)
        activityManager = ContextCompat.getSystemService(this, ActivityManager::class.java)
        usageStatsManager = ContextCompat.getSystemService(this, UsageStatsManager::class.java)

        // The frame and managers exist before the sensor and receiver start, because their
        // callbacks reach updateStandby, which uses them.
        loadLauncherPackages()

        rotationSensor = RotationSensor(this, this)
        rotationSensor?.start()

        receiver = StandbyReceiver()
        receiver?.register()
    }

    /**
     * Removes the view only when it is attached, but always sends the dismiss broadcast.
     */
    private fun hideOverlay() {
        if (overlayShown) {
            windowManager?.removeView(standbyFrame)
        }
        BroadcastHelper.sendLocalBroadcast(dismissIntent)
        overlayShown = false
    }

    private fun loadLauncherPackages() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        @Suppress("DEPRECATION")
        val resolveInfoList = when {
            // Tiramisu and later take a ResolveInfoFlags object; older releases use the deprecated
            // int overload.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                packageManager.queryIntentActivities(
                    intent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                )
            }

            else -> packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
        }
        // Collects the package name of every activity that answers the home intent.
        launcherPackages = resolveInfoList.mapNotNull { it?.activityInfo?.packageName }
    }

    /**
     * Queries usage over the last 10 seconds (1000 × 10 ms) and keeps the entry with the greatest
     * lastTimeUsed. For example, A at 100 and B at 250 gives B. A null or empty result, such as
     * when access is denied, returns null.
     */
    private fun getLastUsedPackage(): String? {
        val currentTime = System.currentTimeMillis()
        val usageStatsList = usageStatsManager?.queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY,
            currentTime - 1000 * 10,
            currentTime
        )
        if (usageStatsList.isNullOrEmpty()) {
            return null
        }
        var mRecentStats: UsageStats? = null
        for (usageStats in usageStatsList) {
            if (mRecentStats == null || usageStats.lastTimeUsed > mRecentStats.lastTimeUsed) {
                mRecentStats = usageStats
            }
        }
        return mRecentStats?.packageName
    }

    @SuppressLint("WrongConstant")
    private fun showOverlay(context: Context, style: StandbyStyle, rotation: Int) {
        if (overlayShown) return
        val size = ScreenUtils.getRealScreenSize(context)
        val params = WindowManager.LayoutParams().apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
            systemUiVisibility = systemUiVisibility or 0x00000004 or 0x00001000 or 0x00000002
            // On O and later, an accessibility overlay is used while this service is enabled and
            // an application overlay otherwise; older releases use TYPE_PHONE.
            type = when {
                SDK_INT >= Build.VERSION_CODES.O ->
                    if (isAccessibilityServiceEnabled(this@StandbyService.context)) {
                        WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
                    } else {
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    }

                else -> WindowManager.LayoutParams.TYPE_PHONE
            }
            flags = flags or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            // Cutout mode is ALWAYS on R and later and SHORT_EDGES on P and Q.
            if (SDK_INT >= Build.VERSION_CODES.P) {
                layoutInDisplayCutoutMode =
                    if (SDK_INT >= Build.VERSION_CODES.R)
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                    else
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        val viewGroup = standbyFrame.getChildAt(0)
        // Slot 0 is cleared unless it already holds the standby layout; the new view is then
        // attached at index 0.
        if (viewGroup != null && viewGroup.id != R.id.view_standby_layout) {
            standbyFrame.removeViewAt(0)
        }

        val standbyView = style.layout(this.context)
        standbyView.mode = StandbyMode.Overlay
        standbyView.attachTo(standbyFrame, 0)
        // Height is passed before width, the view is given rotate(90f, 0f), and it is shifted
        // right by the screen width. For a 1080×2400 screen, that is adaptXY(2400, 1080) and
        // translationX 1080.
        standbyView.adaptXY(size.y, size.x)
        standbyView.rotate(90f, 0f)
        standbyView.view.translationX = size.x * 1.0f

        // ROTATION_90 keeps the frame at 0° and any other rotation flips it by 180°. Because of
        // the early return, a turn while the overlay is attached does not re-flip it.
        if (rotation == Surface.ROTATION_90) {
            standbyFrame.rotation = 0f
        } else standbyFrame.rotation = 180f

        windowManager?.addView(standbyFrame, params)
        overlayShown = true
    }

    /**
     * Uses the top running task first. If that is blank or is this app, and usage access is
     * granted, it falls back to the most recently used package, keeping the task result when the
     * fallback is null.
     */
    private fun topPackage(): String? {
        val manager = activityManager ?: return null
        val topPkg = manager.getRunningTasks(1)?.getOrNull(0)
            ?.topActivity?.packageName
        logDebug("StandbyService") { "topPkg: $topPkg" }
        if ((topPkg.isNullOrBlank() || topPkg == packageName) && hasUsageStatsPermission(
                this
            )
        ) {
            val topPkg2 = getLastUsedPackage()
            logDebug("StandbyService") { "topPkg2: $topPkg2" }
            return topPkg2 ?: topPkg
        }
        return topPkg
    }

    companion object {
        /**
         * Received by StandbyReceiver and onStartCommand to hide the overlay.
         */
        const val ACTION_DISMISS = "com.ralviria.main.standby.action.STANDBY_DISMISS"

        /**
         * Broadcast by updateStandby when the overlay is shown but the standby conditions no
         * longer hold.
         */
        const val STANDBY_DISMISS_ANIME = "com.ralviria.main.standby.action.STANDBY_DISMISS_ANIME"
    }
}
