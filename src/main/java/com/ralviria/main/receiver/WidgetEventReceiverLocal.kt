/*
 * Lifecycle-bound widget event receiver that turns base-class system events into
 * WidgetEventListener calls and passes each one on to every callback added with addCallback. After
 * the base handler runs, each event reads its values from WidgetEventData. Battery changes become
 * onProgressChanged(status, level), time changes onTimeTick(now), storage checks
 * onSizeChanged2(storage percent, signal level), Bluetooth changes onPlayingChanged and Wi-Fi
 * changes onVisibilityChanged. Registration happens at ON_CREATE, and ON_DESTROY unregisters,
 * detaches from the lifecycle and discards the callbacks.
 */
package com.ralviria.main.receiver

import android.content.Context
import android.content.Intent
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.util.BroadcastHelper

open class WidgetEventReceiverLocal(
    private val lifecycle: Lifecycle
) : AbstractWidgetEventReceiver(), LifecycleEventObserver, WidgetEventListener {

    /**
     * Stays null until the first addCallback, and while it is null every forwarding method does
     * nothing.
     */
    private var callbacks: MutableList<WidgetEventListener>? = null

    init {
        lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                registerSelf()
            }
            Lifecycle.Event.ON_DESTROY -> {
                BroadcastHelper.unregister(this)
                lifecycle.removeObserver(this)
                callbacks?.clear()
                callbacks = null
            }
            else -> Unit
        }
    }

    @CallSuper
    override fun registerSelf(list: List<String>?) {
        super.registerSelf(list)
    }

    override fun onBatteryChanged(context: Context, intent: Intent) {
        super.onBatteryChanged(context, intent)
        onProgressChanged(
            WidgetEventData.batteryStatus,
            WidgetEventData.batteryLevel ?: 0
        )
    }

    override fun onPlayingChanged(playing: Boolean) {
        callbacks?.forEach {
            it.onPlayingChanged(playing)
        }
    }

    override fun onProgressChanged(progress: Int, max: Int) {
        callbacks?.forEach {
            it.onProgressChanged(progress, max)
        }
    }

    override fun onTimeTick(time: Long) {
        callbacks?.forEach {
            it.onTimeTick(time)
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        callbacks?.forEach {
            it.onVisibilityChanged(visible)
        }
    }

    override fun onTimeChanged(context: Context, intent: Intent) {
        super.onTimeChanged(context, intent)
        onTimeTick(System.currentTimeMillis())
    }

    override fun onStorageChecked(context: Context) {
        super.onStorageChecked(context)
        onSizeChanged2(
            WidgetEventData.availableStoragePercent ?: 0,
            WidgetEventData.networkSignalLevel
        )
    }

    override fun onSizeChanged2(width: Int, height: Int) {
        callbacks?.forEach {
            it.onSizeChanged2(width, height)
        }
    }

    override fun onBluetoothStateChanged(context: Context, intent: Intent) {
        super.onBluetoothStateChanged(context, intent)
        // Comparing with true makes a null Bluetooth state count as false.
        onPlayingChanged(WidgetEventData.bluetoothEnabled == true)
    }

    override fun onWifiStateChanged(context: Context, intent: Intent) {
        super.onWifiStateChanged(context, intent)
        // Comparing with true makes a null Wi-Fi state count as hidden.
        onVisibilityChanged(WidgetEventData.wifiEnabled == true)
    }

    fun addCallback(callback: WidgetEventListener) {
        // Repeating the null check inside the lock stops two concurrent first callers from each
        // creating a list.
        if (callbacks == null) {
            synchronized(this) {
                if (callbacks == null) {
                    callbacks = mutableListOf()
                }
            }
        }
        callbacks?.add(callback)
        // Sends the freshly refreshed Bluetooth state to all callbacks, so the new one starts in
        // sync and the earlier ones receive the state again.
        onPlayingChanged(WidgetEventData.refreshBluetoothEnabled())
    }

    companion object {
    }
}
