/*
 * Passes connectivity changes to an optional callback, using a receiver registered through
 * BroadcastHelper.
 */
package com.ralviria.main.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralviria.main.util.BroadcastHelper

/**
 * Forwards connectivity broadcasts to the listener. register() runs at ON_CREATE of the lifecycle.
 * Without a lifecycle, nothing here unregisters the receiver.
 */
class NetworkStateReceiver(
    val lifecycle: Lifecycle? = null,
    val listener: ((NetworkInfo?) -> Unit)? = null
) : BroadcastReceiver(), LifecycleEventObserver {

    /**
     * If the lifecycle is already created, androidx replays ON_CREATE to the new observer, so
     * register() can run during construction; with a null lifecycle, the caller must call
     * register() itself.
     */
    init {
        lifecycle?.addObserver(this)
    }

    fun register() {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        BroadcastHelper.registerLocal(this, filter)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            ConnectivityManager.CONNECTIVITY_ACTION -> {
                // A null listener skips reading the extra entirely; a missing extra reaches the
                // listener as null.
                listener?.invoke(intent?.getParcelableExtra("EXTRA_NETWORK_INFO"))
            }
            else -> Unit
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> register()
            // Once the observer is removed, later lifecycle events are ignored, so a register()
            // call made after this point has to be undone by hand.
            Lifecycle.Event.ON_DESTROY -> {
                lifecycle?.removeObserver(this)
                BroadcastHelper.unregisterLocal(this)

            }
            else -> Unit
        }
    }

    companion object {
    }
}
