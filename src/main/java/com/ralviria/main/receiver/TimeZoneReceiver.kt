/*
 * Calls an optional callback on clock ticks, time-zone changes and time changes, through a
 * receiver registered with BroadcastHelper. A registered flag makes registerSelfLocal and
 * unregister safe to repeat, so a second call of either returns early. The lifecycle setter moves
 * the observer from the old lifecycle to the new one, so registration follows the ON_CREATE and
 * ON_DESTROY events of whichever lifecycle is current.
 */
package com.ralviria.main.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.logD

open class TimeZoneReceiver(
    protected val callback: (() -> Unit)? = null
) : BroadcastReceiver(), LifecycleEventObserver {

    /**
     * Assigning a lifecycle that is already created makes androidx replay ON_CREATE inside
     * addObserver, so registration happens during the assignment.
     */
    var lifecycle: Lifecycle? = null
        set(value) {
            field?.removeObserver(this)
            value?.addObserver(this)
            field = value
        }
    private var registered = false

    /**
     * The base ignores timeMillis; onReceive calls this with the default, which is the current
     * time, and overriding subclasses receive that value.
     */
    protected open fun onTimeChanged(timeMillis: Long = System.currentTimeMillis()) {
        callback?.invoke()
    }

    open fun registerSelfLocal(list: List<String>? = null) {
        if (registered) return
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_TICK)
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        // Extra actions are added to the filter, but the base onReceive ignores them unless a
        // subclass overrides it.
        list?.forEach {
            filter.addAction(it)
        }
        BroadcastHelper.registerLocal(this, filter)
        registered = true
    }

    fun unregister() {
        if (!registered) return
        BroadcastHelper.unregisterLocal(this)
        registered = false
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        logD("TimeZoneReceiver") { "onReceive... ${intent.action}" }
        intent.action.let {
            when (it) {
                Intent.ACTION_TIME_TICK,
                Intent.ACTION_TIMEZONE_CHANGED,
                Intent.ACTION_TIME_CHANGED -> {
                    this.onTimeChanged()
                }
                else -> Unit
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                this.registerSelfLocal()
            }
            Lifecycle.Event.ON_DESTROY -> {
                this.unregister()
                lifecycle?.removeObserver(this)
                // Assigning null runs the setter, which detaches the old lifecycle again and
                // leaves the receiver ready to take a new one.
                lifecycle = null
            }
            else -> Unit
        }
    }

    companion object {
    }
}
