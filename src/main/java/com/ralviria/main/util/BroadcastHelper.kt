/*
 * Routes receiver registration and broadcasts either through LocalBroadcastManager, which stays
 * inside this app's process, or through the application Context from BaseApplication for
 * system-wide delivery. Every method except unregister does nothing when given a null argument.
 */
package com.ralviria.main.util

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ralviria.main.base.BaseApplication

object BroadcastHelper {

    fun registerLocal(receiver: BroadcastReceiver?, intentFilter: IntentFilter?) {
        if (receiver != null && intentFilter != null) {
            LocalBroadcastManager.getInstance(BaseApplication.context).registerReceiver(receiver, intentFilter)
        }
    }

    fun register(receiver: BroadcastReceiver?, intentFilter: IntentFilter?) {
        if (receiver != null && intentFilter != null) {
            // Registration failures are passed on to the caller, so it can tell whether the
            // receiver was registered.
            BaseApplication.context.registerReceiver(receiver,intentFilter);
        }
    }

    fun sendLocalBroadcast(intent: Intent?) {
        if (intent != null) {
            LocalBroadcastManager.getInstance(BaseApplication.context).sendBroadcast(intent)
        }
    }

    fun sendBroadcast(intent: Intent?) {
        if (intent != null) {
            BaseApplication.context.sendBroadcast(intent)
        }
    }


    /**
     * A receiver added with registerLocal must be removed here, not with unregister, since the two
     * paths keep separate registrations.
     */
    fun unregisterLocal(receiver: BroadcastReceiver?) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(BaseApplication.context).unregisterReceiver(receiver)
        }
    }

    /**
     * Takes a non-null receiver and passes on any exception Context.unregisterReceiver throws,
     * such as for a receiver that was never registered.
     */
    fun unregister(receiver: BroadcastReceiver) {
        BaseApplication.context.unregisterReceiver(receiver)
    }
}
