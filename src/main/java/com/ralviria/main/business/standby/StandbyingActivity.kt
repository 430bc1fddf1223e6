package com.ralviria.main.business.standby

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralviria.main.base.BaseActivity
import com.ralviria.main.databinding.ActivityStandbyingBinding
import com.ralviria.main.model.card.StandbySettings
import com.ralviria.main.standby.StandbyService
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.view.standby.StandbyFrameLayout
import com.ralviria.main.view.standby.StandbyMode

/**
 * The StandBy screen: the saved style's clock, full screen in landscape, kept on and shown over
 * the lock screen. It closes on a dismiss broadcast (the user unlocks, or StandBy is dismissed
 * from its back control) and at once when no style is saved.
 */
class StandbyingActivity : BaseActivity() {

    private lateinit var binding: ActivityStandbyingBinding

    private val dismissReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val style = StandbySettings.getStyle()
        if (style == null) {
            finish()
            return
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
        binding = ActivityStandbyingBinding().apply { root = ConstraintLayout(this@StandbyingActivity) }
        setContentView(binding.root)
        hideSystemBars()

        // The frame adds the back control: a tap shows it, and tapping it fades the clock out and
        // dismisses StandBy.
        val frame = StandbyFrameLayout(this)
        binding.root.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        style.layout(this).run {
            mode = StandbyMode.Activity
            attachTo(frame, 0)
            adaptToView(frame, 0f)
        }

        BroadcastHelper.registerLocal(dismissReceiver, IntentFilter().apply {
            addAction(ACTION_DISMISS)
            addAction(StandbyService.ACTION_DISMISS)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::binding.isInitialized) BroadcastHelper.unregisterLocal(dismissReceiver)
    }

    companion object {
        const val ACTION_DISMISS = "com.ralviria.main.business.standby.StandbyingActivity.ACTION_DISMISS"

        /**
         * newTask starts the screen in a task of its own, which a caller outside an activity (the
         * StandBy service) needs.
         */
        fun start(context: Context, newTask: Boolean = context !is Activity) {
            val intent = Intent(context, StandbyingActivity::class.java)
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
