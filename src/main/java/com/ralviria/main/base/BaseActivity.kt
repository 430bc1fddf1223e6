package com.ralviria.main.base

import android.content.pm.PackageManager
import android.graphics.Color
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.belvotro.dwarf.utils.ScreenUtils
import com.belvotro.tyrande.DTrace
import com.ralviria.main.receiver.NetworkStateReceiver
import com.ralviria.main.receiver.UserStateReceiver
import com.ralviria.main.util.PageNeedTrack
import com.ralviria.main.util.PageSceneTracker
import com.ralviria.main.util.lazyPublished

/**
 * Activity base: reports start, resume and pause to DTrace with the trace tag, tells subclasses
 * about user, network and permission changes, and sets up the system bars.
 */
open class BaseActivity : AppCompatActivity() {

    private var traceTag: String? = null // Tag passed to tyrande trace

    fun setTraceTag(tag: String?) {
        traceTag = tag
    }

    fun getTraceTag(): String? = traceTag

    /**
     * The name this page is tracked under; subclasses override this or [pageName].
     */
    open fun getPageName(): String = pageName()

    open fun pageName(): String = PageNeedTrack.DEFAULT.value

    /**
     * Called when the signed-in user or their profile changed (profile fetch finished).
     */
    open fun onUserStateChanged() {
        onUserInfoChanged()
    }

    open fun onUserInfoChanged() {}

    val userStateReceiver by lazyPublished {
        UserStateReceiver(lifecycle, ::onUserStateChanged)
    }

    open fun onNetworkChanged(info: NetworkInfo?) {}

    val networkStateReceiver by lazyPublished {
        NetworkStateReceiver(lifecycle, ::onNetworkChanged)
    }

    /**
     * Reloads what the page shows; pages that can reload override this.
     */
    open fun refresh() {}

    /**
     * Called after onCreate has finished, subclass code included.
     */
    open fun afterCreate(bundle: Bundle?) {}

    /**
     * Result of a runtime permission request made by this activity.
     */
    open fun permissionCallback(permission: String, granted: Boolean) {}

    /**
     * A fragment of this activity came to the front: dark status bar icons again, as on the
     * app's light pages.
     */
    open fun onFragmentResumed() {
        setDarkStatusIcons()
    }

    /**
     * Transparent status bar with the content drawn behind it.
     */
    @Suppress("DEPRECATION")
    open fun setupStatusBar() {
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    fun initStatusBar() {
        setupStatusBar()
    }

    fun hideSystemBars() {
        WindowCompat.getInsetsController(window, window.decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * Dark status bar icons, for light backgrounds.
     */
    fun setDarkStatusIcons() {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    /**
     * Light status bar icons, for dark backgrounds.
     */
    fun clearDarkStatusIcons() {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userStateReceiver.register()
        networkStateReceiver.register()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        afterCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        DTrace.onFrameStart(this, this, traceTag)
    }

    override fun onResume() {
        super.onResume()
        DTrace.onFrameResume(this, this, traceTag)
        PageSceneTracker.currentPage = getPageName()
    }

    override fun onPause() {
        super.onPause()
        DTrace.onFramePause(this, this, traceTag)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissions.forEachIndexed { index, permission ->
            permissionCallback(permission, grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED)
        }
    }

    companion object {

        @JvmStatic
        fun getStatusBarHeight(): Int = ScreenUtils.getStatusHeight(BaseApplication.context)
    }
}
