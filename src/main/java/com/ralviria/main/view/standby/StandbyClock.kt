/*
 * Base for standby clock views. It sizes them at 812x375 dp by default, listens for time
 * broadcasts while attached, and calls the subclass's startTicking on attach and on each minute or
 * clock change. Messages to the main-looper handler reach handleMessage, which subclasses
 * override.
 */
package com.ralviria.main.view.standby

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.Message
import android.util.AttributeSet

import com.ralviria.main.model.standby.ClockStyle
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.dpToPxInt

abstract class StandbyClock(
    context: Context,
    attrs: AttributeSet?,
    clockStyle: () -> ClockStyle
) : AbstractStandbyLayout<ClockStyle>(context, attrs, clockStyle), CallbackHandler.MessageCallback {
    companion object {
        val defaultWidth = 812.dpToPxInt()
        val defaultHeight = 375.dpToPxInt()
    }

    override val defWidth: Int
        get() = defaultWidth
    override val defHeight: Int
        get() = defaultHeight

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    /**
     * Delivers messages on the main thread to this view's handleMessage.
     */
    override val h: CallbackHandler = CallbackHandler(Looper.getMainLooper(), this)

    private var tickDelay = -1L
    private var registered = false
    var visible = true
    var stopTicking = false // 负责控制整体逻辑的刷新

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag stops the receiver from being registered twice across repeated attach calls.
        if (!registered) {
            registerReceiver()
            registered = true
            startTicking()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (registered) {
            unregisterReceiver()
            registered = false
        }
    }

    open fun registerReceiver() {
        BroadcastHelper.registerLocal(timeReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            addAction(Intent.ACTION_TIME_TICK)
        })
    }

    open fun onTick() = Unit
    abstract fun startTicking()

    open fun unregisterReceiver() {
        BroadcastHelper.unregisterLocal(timeReceiver)
    }

    var timeTick: Runnable

    private val timeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts are ignored while stopTicking is set or debug mode drives the clock.
            // Timezone changes are received but start no tick.
            if (stopTicking) return
            if (debuging) return
            if (intent.action == Intent.ACTION_TIME_TICK ||
                intent.action == Intent.ACTION_TIME_CHANGED
            ) {
                startTicking()
            }
        }
    }

    init {
        // Repeating runnable: it removes its own pending post first. Unless the view is hidden
        // with a positive delay, it then calls onTick, reposts itself after tickDelay and redraws.
        timeTick = object : Runnable {
            override fun run() {
                removeCallbacks(this)
                if (!visible && tickDelay > 0) return
                onTick()
                postDelayed(this, tickDelay)
                invalidate()
            }
        }
    }
}
