/*
 * Sends a local broadcast with a fixed listen-notification action, then closes the request dialog
 * it was built with.
 */
package com.ralviria.main.view.appwidget.editor

import android.content.Intent
import com.ralviria.main.util.BroadcastHelper
import com.ralviria.main.view.appwidget.dialog.NotificationListenerRequestDialog

class ApplyFinishedListenAction(private val dialog: NotificationListenerRequestDialog) : () -> Unit {
    override fun invoke() {
        val intent = Intent("com.ralviria.main.receiver.ACTION_LISTEN_NOTIFICATION")
        BroadcastHelper.sendLocalBroadcast(intent)
        // The dialog is closed only after the broadcast call has returned.
        dialog.dismissAllowingStateLoss()
    }
}
