/*
 * Listens on a local broadcast for the login-profile-finish action and, when the intent's extras
 * flag a VIP status change, forwards the current VIP state as a VisibilityChanged event to the
 * callback. Its registration follows a lifecycle: it registers on ON_CREATE and unregisters on
 * ON_DESTROY, so it only receives anything once a lifecycle owner has it as an observer.
 */
package com.ralviria.main.business.home.beautify.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralviria.main.business.home.beautify.BeautifyEvent
import com.ralviria.main.repo.UserRepository
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.util.logDebug

class BeautifyVipStateBroadcastReceiver(
    val onUiEvent: (BeautifyEvent) -> Unit
) : BroadcastReceiver(), LifecycleEventObserver {

    private val loginFinishAction = "com.ralviria.lucio.login.get.profile.finish"

    private fun register() {
        val filter = IntentFilter(loginFinishAction)
        BroadcastHelper.registerLocal(this, filter)
    }

    private fun unregister() {
        BroadcastHelper.unregisterLocal(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent gives a null action, which fails this check, so the method returns.
        if (intent?.action != loginFinishAction) return
        // A missing extras bundle or a missing key both count as no change.
        val vipStatusChanged =
            intent?.extras?.getBoolean("vip_status_changed", false)
                ?: false
        if (!vipStatusChanged) return
        // The flag only says that the status changed, so the current value is read from the
        // repository.
        val isVip = UserRepository.isVip2()
        onUiEvent(BeautifyEvent.VisibilityChanged(isVip))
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
