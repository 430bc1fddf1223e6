/*
 * Ties an AbstractMediaReceiver to a Lifecycle. The constructor subscribes to the lifecycle,
 * ON_CREATE runs the base registration with its default action list, and ON_DESTROY unregisters
 * through BroadcastHelper and detaches the observer, so each instance serves a single lifecycle.
 */
package com.ralviria.main.receiver

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralviria.main.util.BroadcastHelper

open class LifecycleAbstractMediaReceiver(
    val lifecycle: Lifecycle
) : AbstractMediaReceiver(), LifecycleEventObserver {

    init {
        lifecycle.addObserver(this)
    }

    override fun registerSelf(list: List<String>?) {
        super.registerSelf(list)
    }

    /**
     * Final, so subclasses can override registerSelf but cannot change this pairing of
     * registration and teardown.
     */
    final override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                registerSelf()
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
