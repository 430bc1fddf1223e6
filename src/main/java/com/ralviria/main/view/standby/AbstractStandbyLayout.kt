/*
 * A battery panel for standby mode that fills a ring from zero to the current battery level
 * whenever it attaches or power connects, then fades out the ring's container. While attached it
 * listens for local broadcasts of battery changes, power connection and a dismiss request, and
 * ignores all of them unless the view is visible. A dismiss request in any mode other than Normal
 * runs a 400 ms fade-out, and the end of that fade-out sends a STANDBY_DISMISS local broadcast.
 * Attaching registers the receiver and detaching cancels animations and unregisters it, so the two
 * always pair.
 */
package com.ralviria.main.view.standby

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.databinding.ViewStandbyBatteryBinding
import com.ralviria.main.model.standby.StandbyStyle
import com.ralviria.main.util.BroadcastHelper

abstract class AbstractStandbyLayout<T : StandbyStyle>(context: Context, attributeSet: AttributeSet?, var standby: () -> T) :
    ConstraintLayout(context, attributeSet), StandbyView, Animator.AnimatorListener {
    private val fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
    private val fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
    val adInterpolator = AccelerateDecelerateInterpolator()
    private val binding: ViewStandbyBatteryBinding = ViewStandbyBatteryBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Both ends start at zero; onPowerConnected sets the real end value before each run.
     */
    private val percentAnimator = ObjectAnimator.ofFloat(binding.ring, "percent", 0f, 0f)
    /**
     * Runs only after the ring fill ends (see onAnimationEnd) and fades the container from opaque
     * to clear over 800 ms.
     */
    private val chargingAnimator = ObjectAnimator.ofFloat(binding.container, "alpha", 1f, 0f)
    private val standbyReceiver = object : BroadcastReceiver() {
        fun register() {
            val f = IntentFilter()
            f.addAction(Intent.ACTION_BATTERY_CHANGED)
            f.addAction(Intent.ACTION_POWER_CONNECTED)
            f.addAction("com.ralviria.main.standby.action.STANDBY_DISMISS_ANIME")
            BroadcastHelper.registerLocal(this, f)
        }

        fun unregister() = BroadcastHelper.unregisterLocal(this)
        override fun onReceive(context: Context?, intent: Intent?) {
            if (visibility == View.VISIBLE && intent?.action == Intent.ACTION_BATTERY_CHANGED) {
                onBatteryChanged()
            }
            if (visibility == View.VISIBLE && intent?.action == Intent.ACTION_POWER_CONNECTED) {
                onPowerConnected()
            }
            if (visibility == View.VISIBLE && intent?.action == "com.ralviria.main.standby.action.STANDBY_DISMISS_ANIME") {
                // The dismiss fade-out runs once at a time, and only outside Normal mode, so a
                // repeated broadcast cannot restart it halfway.
                if (!fadeOutAnimator.isRunning && applying) {
                    fadeOutAnimator.start()
                }
            }
        }
    }
    var debuging: Boolean = false

    init {
        percentAnimator.addListener(this)

        chargingAnimator.duration = 800
        chargingAnimator.interpolator = adInterpolator

        fadeOutAnimator.duration = 400
        fadeOutAnimator.interpolator = adInterpolator
        fadeOutAnimator.addListener(this)
    }

    override var mode: StandbyMode = StandbyMode.Normal

    /**
     * Calls the supplier on every read, so a replaced standby lambda takes effect at once.
     */
    val s: T get() = standby()

    val applying: Boolean
        get() = mode != StandbyMode.Normal

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Chains the ring fill into the container fade, unless that fade is already running.
        if (animation == percentAnimator && !chargingAnimator.isRunning) {
            chargingAnimator.start()
        }
        // The dismiss broadcast goes out only once the fade-out has finished, so the view is fully
        // transparent before it is dismissed.
        if (animation == fadeOutAnimator) {
            BroadcastHelper.sendLocalBroadcast(Intent("com.ralviria.main.standby.action.STANDBY_DISMISS"))
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The fade-in runs only outside Normal mode; in Normal mode the view appears at full
        // alpha.
        if (applying && !fadeInAnimator.isRunning) {
            fadeInAnimator.duration = 800
            fadeInAnimator.interpolator = adInterpolator
            fadeInAnimator.addListener(this)
            fadeInAnimator.start()
        }
        // Starts the ring fill on every attach, not only when power is connected.
        onPowerConnected()
        standbyReceiver.register()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        h.removeCallbacksAndMessages(null)
        cancelAnimations()
        standbyReceiver.unregister()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measured size is fixed to defWidth and defHeight, whatever the parent's measure
        // specs allow.
        setMeasuredDimension(defWidth, defHeight)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            onBatteryChanged()
        }
    }

    private fun onBatteryChanged() {
        val isCharging = WidgetEventData.isCharging()
        binding.percentText.text = "${WidgetEventData.batteryLevel}"
        // A null level draws an empty ring; a level of 57 gives 57f.
        binding.ring.value = (WidgetEventData.batteryLevel ?: 0) * 1f
        // While charging, the icon replaces the percent text.
        binding.percentText.visibility = if (isCharging) View.GONE else View.VISIBLE
        binding.icon.visibility = if (isCharging) View.VISIBLE else View.GONE
    }

    private fun onPowerConnected() {
        // A power event during a running fill is ignored rather than restarting the fill.
        if (!percentAnimator.isRunning) {
            binding.container.alpha = 1f
            percentAnimator.interpolator = adInterpolator
            percentAnimator.duration = 1500
            // The target is a fraction: a refreshed level of 57 fills the ring from 0 to 0.57 over
            // 1500 ms.
            percentAnimator.setFloatValues(0f, WidgetEventData.refreshBatteryLevel() / 100f)
            percentAnimator.addListener(this)
            percentAnimator.start()
        }
    }

    open fun cancelAnimations() {
        if (fadeInAnimator.isRunning) {
            fadeInAnimator.cancel()
        }
        if (percentAnimator.isRunning) {
            percentAnimator.cancel()
        }
        if (chargingAnimator.isRunning) {
            chargingAnimator.cancel()
        }
        // Listeners for the ring fill and the fade-in are removed here; onPowerConnected and
        // onAttachedToWindow add them again before the next start.
        percentAnimator.removeAllListeners()
        fadeInAnimator.removeAllListeners()
    }

    companion object
}
