/*
 * Wraps the dismissal of a notification-listener request dialog as a no-argument function value,
 * so it can be passed as a callback.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.view.appwidget.dialog.NotificationListenerRequestDialog

class DismissDialogCallback(private val dialog: NotificationListenerRequestDialog) : () -> Unit {
    override fun invoke() = dismissDialog()

    private fun dismissDialog() {
        dialog.dismissAllowingStateLoss()
    }
}
