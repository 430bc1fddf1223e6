/*
 * Shows a widget guide dialog in a transparent, full-screen activity. The `start` method first
 * opens the home screen and then launches this activity, so the guide appears over the launcher.
 * `onCreate` sets up the window and shows the dialog, and the dialog's callback finishes the
 * activity. `onResume` hides the navigation bar each time the activity returns to the foreground.
 */
package com.ralviria.main.view.appwidget.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.ralviria.main.base.BaseActivity
import com.ralviria.main.view.appwidget.dialog.WidgetGuideDialog

class WidgetGuideActivity : BaseActivity() {

    companion object {
        /**
         * Home is started before the guide so the guide sits on top of the launcher. Both intents
         * use FLAG_ACTIVITY_NEW_TASK, which lets a non-activity context start them.
         */
        fun start(context: Context, bundle: Bundle? = null) {
            val home = Intent(Intent.ACTION_MAIN)
            home.addCategory(Intent.CATEGORY_HOME)
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            val starter = Intent(context, WidgetGuideActivity::class.java)
            // Extras are only copied when a bundle was given.
            starter.takeIf { bundle != null }?.apply {
                putExtras(bundle!!)
            }
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(home)
            context.startActivity(starter)
        }
    }

    /**
     * The light status bar flag draws dark status icons. Together with the transparent bar colors,
     * the layout flags let the content show behind both bars.
     */
    fun setImmersiveMode() {
        window.apply {
            decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                )

            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }
    }

    /**
     * If no insets controller is returned, nothing is hidden. With the swipe behavior, a swipe
     * shows the bars only briefly.
     */
    fun hideNavigationBars() {
        ViewCompat.getWindowInsetsController(window.decorView)?.let {
            it.hide(WindowInsetsCompat.Type.navigationBars())
            it.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setImmersiveMode()
        // Finishing in the callback ties the activity's lifetime to the dialog.
        WidgetGuideDialog.show(supportFragmentManager) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        hideNavigationBars()
    }
}
