/*
 * Turns local broadcasts about theme list items into ItemEvent values for an adapter callback. It
 * registers for its two actions on ON_CREATE and unregisters on ON_DESTROY. A change broadcast
 * becomes AllItemsChanged with no position read. A removal broadcast becomes ItemRemoved carrying
 * the position from its extras.
 */
package com.ralviria.main.business.home.beautify.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.logDebug

class ThemeListItemBroadcastReceiver(
    val adapterCallback: (ItemEvent) -> Unit
) : BroadcastReceiver(), LifecycleEventObserver {

    companion object {}

    /**
     * The position is an index into the adapter's data, not counting header rows.
     */
    sealed class ItemEvent(val position: Int) {
        class ItemChanged(position: Int) : ItemEvent(position)
        class ItemRemoved(position: Int) : ItemEvent(position)
        /**
         * Uses -1 as its position because it targets the whole list rather than one row.
         */
        object AllItemsChanged : ItemEvent(-1)
    }

    private fun register() {
        val filter = IntentFilter().apply {
            addAction("action_item_changed")
            addAction("action_item_removed")
        }
        BroadcastHelper.registerLocal(this, filter)
    }

    private fun unregister() {
        BroadcastHelper.unregisterLocal(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or an intent without an action is ignored.
        val action = intent?.action ?: return

        // A change action is answered at once with AllItemsChanged and never reads extras.
        if (action == "action_item_changed") {
            adapterCallback(ItemEvent.AllItemsChanged)
            return
        }

        // A removal broadcast without extras is dropped.
        val extras = intent?.extras ?: return
        // If the key is absent, getInt returns 0, so the first data row would be removed.
        val posWithoutHead = extras.getInt("key_pos_without_header")
        when (action) {
            "action_item_removed" ->
                adapterCallback(ItemEvent.ItemRemoved(posWithoutHead))
            "action_item_changed" ->
                adapterCallback(ItemEvent.ItemChanged(posWithoutHead))
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            logDebug(this, "broadcast ${this::class.java.simpleName} onCreate")
            this.register()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            logDebug(this, "broadcast ${this::class.java.simpleName} onDestroy")
            this.unregister()
        }
    }
}
