/*
 * Registers a receiver for a single profile-finish action and ties it to an optional lifecycle. On
 * ON_DESTROY it unregisters and then drops both its lifecycle and callback references, so
 * afterwards the instance holds nothing it could call.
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

/**
 * Invokes the callback after the profile-fetch-finished broadcast. register() runs at ON_CREATE of
 * the lifecycle.
 */
class UserStateReceiver(
    private var lifecycle: Lifecycle? = null,
    private var callback: (() -> Unit)? = null
) : BroadcastReceiver(), LifecycleEventObserver {

    init {
        // With no lifecycle, nothing here calls register() or unregisters, so the caller owns both
        // steps.
        lifecycle?.addObserver(this)
    }

    fun register() {
        val filter = IntentFilter("com.ralviria.lucio.login.get.profile.finish")
        BroadcastHelper.registerLocal(this, filter)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action falls through to the else branch and does nothing.
        when (intent?.action) {
            "com.ralviria.lucio.login.get.profile.finish" -> {
                val vipStatusChanged = intent?.getBooleanExtra(
                    "vip_status_changed",
                    false
                ) ?: false
                // The callback takes no arguments, so it never receives the extras the intent
                // carries.
                callback?.invoke()
            }
            else -> return
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> register()
            Lifecycle.Event.ON_DESTROY -> {
                BroadcastHelper.unregisterLocal(this)

                lifecycle?.removeObserver(this)
                lifecycle = null
                // With callback nulled, a broadcast handled after this point invokes nothing.
                callback = null
            }
            else -> Unit
        }
    }

    companion object {
    }
}
