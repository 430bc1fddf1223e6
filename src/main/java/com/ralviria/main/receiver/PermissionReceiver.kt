/*
 * Forwards notification-listening broadcasts to an optional listener, with the receiver registered
 * at ON_CREATE and unregistered at ON_DESTROY of the given lifecycle.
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

class PermissionReceiver(
    val lifecycle: Lifecycle,
    val listener: ((Intent?) -> Unit)?,
) : BroadcastReceiver(), LifecycleEventObserver {

    init {
        // Primary-constructor properties are set before this block runs, so a replayed ON_CREATE
        // here already sees the listener.
        lifecycle.addObserver(this)
    }

    fun register() {
        val filter = IntentFilter()
        filter.addAction("com.ralviria.main.receiver.ACTION_LISTEN_NOTIFICATION")
        BroadcastHelper.registerLocal(this, filter)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // There is no action check here: any intent delivered to this receiver, including null,
        // goes to the listener unchanged.
        listener?.invoke(intent)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                register()
            }
            Lifecycle.Event.ON_DESTROY -> {
                BroadcastHelper.unregisterLocal(this)
                lifecycle.removeObserver(this)
            }
            else -> Unit
        }
    }

    companion object {
    }
}
