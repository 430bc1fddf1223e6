/*
 * Hosts a CommonWebViewFragment, optionally under a white title bar, set up from the launching
 * intent's extras. onCreate must run readIntentExtras before the title bar and fragment are set
 * up, because both read the activity type it stores. On back, the activity first leaves landscape,
 * then lets the fragment close a custom view. Only after that does it finish, or, once
 * setCallbackOptions has enabled a callback, send status 1 to the page instead of closing. In
 * landscape the window goes fullscreen, and portrait restores it.
 */
package com.ralviria.main.base

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import com.ralviria.main.databinding.LayoutCenterTitleBarWithFragmentContainerViewBinding
import com.ralviria.main.jsbridge.WebViewJavascriptBridge
import com.ralviria.main.util.toast
import com.ralviria.main.view.CommonWebViewFragment

open class BaseWebViewActivity : BaseActivity() {

    companion object {
        fun launch(context: Context, bundle: Bundle) {
            val intent = Intent(context, BaseWebViewActivity::class.java)
                .putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * 0 unless set; 1 shows the title bar. Subclasses can override the getter to force a type.
     */
    private var activityType = 0

    // 标识是否需要关闭当前Activity
    private var hasCallback = false

    private var callback: WebViewJavascriptBridge.ResponseCallback? = null

    private var fragment: BaseWebViewFragment? = null

    open fun prepareFragmentArgs(bundle: Bundle) {
        // include preset parameters to args
    }

    /**
     * With value true, the final step of back handling sends {"status":1} through responseCallback
     * and leaves the activity open.
     */
    fun setCallbackOptions(value: Boolean, responseCallback: WebViewJavascriptBridge.ResponseCallback?) {
        hasCallback = value
        callback = responseCallback
    }

    private fun readIntentExtras() {
        // The non-null assertion holds because onCreate has already finished when extras are
        // missing. The current type is the fallback, so a subclass's getActivityType override
        // supplies the default.
        intent.extras!!
            .run {
                setTraceTag(getString("title"))
                setActivityType(getInt("web_view_activity_type", getActivityType()))
            }
    }

    /**
     * 设置不同形态的Activity
     * @param type 为1时显示标题栏
     */
    open fun setActivityType(type: Int) {
        activityType = type
    }

    /**
     * 获取Activity的形态
     */
    open fun getActivityType(): Int = activityType

    private fun setupTitleBar(binding: LayoutCenterTitleBarWithFragmentContainerViewBinding) {
        if (getActivityType() == 1) {
            binding.titleBar.apply {
                isVisible = true
                setBackgroundColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        android.R.color.white,
                        theme
                    )
                )
                getTraceTag()?.let { title = it }
                setLeftAction { finish() }
            }
        } else {
            binding.titleBar.isVisible = false
        }
    }

    private fun setupFragment(binding: LayoutCenterTitleBarWithFragmentContainerViewBinding) {
        val options = intent.extras ?: Bundle()
        // Subclass presets go into the same bundle before the fragment type is written, so they
        // cannot override web_view_fragment_type.
        prepareFragmentArgs(options)
        // Maps the activity type to a fragment type: 0 gives 2, and any other value, for example
        // 1, gives 0.
        val type = if (getActivityType() == 0) 2 else 0
        options.putInt("web_view_fragment_type", type)

        fragment = CommonWebViewFragment.newInstance(options)
        // The reference is kept for back handling.
        supportFragmentManager.beginTransaction().replace(binding.fragmentContainer.id, fragment!!).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no extras there is nothing to configure, so a toast is shown and the activity
        // finishes before any layout is inflated.
        if (intent.extras == null) {
            toast("\u6ca1\u6709\u8db3\u591f\u7684\u53c2\u6570")
            finish()
            return
        }

        LayoutCenterTitleBarWithFragmentContainerViewBinding.inflate(layoutInflater)
            .also {
                setContentView(it.root)
                readIntentExtras()
                setupTitleBar(it)
                setupFragment(it)
            }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    fun isLandscape(): Boolean {
        return resources != null &&
            resources.configuration != null &&
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onBackPressed() {
        // In landscape, back only forces portrait and leaves nothing.
        if (isLandscape()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            // The elvis branch runs only when fragment is null, because run otherwise yields Unit.
            fragment?.run {
                if (!hideCustomViewIfShowing()) {
                    if (!hasCallback) {
                        finish()
                    } else {
                        callback?.callback("{\"status\":1}")
                    }
                }
            } ?: super.onBackPressed()
        }
    }

    /**
     * 横屏时全屏显示，竖屏时恢复
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isLandscape()) {
            window.attributes = window.attributes.apply { flags = flags or WindowManager.LayoutParams.FLAG_FULLSCREEN }
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else {
            window.attributes =
                window.attributes.apply { flags = flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv() }
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }
}
