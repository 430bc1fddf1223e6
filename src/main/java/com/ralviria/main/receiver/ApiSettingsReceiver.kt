/*
 * Ties a local broadcast registration to a Lifecycle and calls the callback whenever the
 * app-defined ACTION arrives. Constructing the receiver adds it as an observer. ON_CREATE
 * registers it locally, and ON_DESTROY unregisters it and removes the observer.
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
import com.ralviria.main.util.logTrace

/**
 * 设置
 */
class ApiSettingsReceiver(
    private val lifecycle: Lifecycle, private val callback: (() -> Unit)?
) : BroadcastReceiver(), LifecycleEventObserver {

    init {
        // An observer added later still receives the events up to the current state, so
        // registration happens even after ON_CREATE has passed. On an already destroyed lifecycle,
        // nothing is registered.
        lifecycle.addObserver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        logTrace("apiSettings: $ACTION", TAG)
        // Other actions are ignored, and a null callback turns a matching broadcast into a no-op.
        if (intent.action != ACTION) {
            return
        }
        callback?.invoke()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                val intentFilter = IntentFilter().apply {
                    addAction(ACTION)
                }
                BroadcastHelper.registerLocal(this, intentFilter)
            }
            Lifecycle.Event.ON_DESTROY -> {
                BroadcastHelper.unregisterLocal(this)
                // Removing the observer here ends the cycle, so this lifecycle never registers the
                // receiver again.
                lifecycle.removeObserver(this)
            }
            else -> {
                // NO OP
            }
        }
    }

    companion object {
        private const val TAG = "ApiSettingsReceiver"
        const val ACTION = "com.ralviria.main.receiver.ACTION"
    }
}
