/*
 * Wraps the edit activity as an Intent callback that passes each intent on to onPermissionIntent.
 */
package com.ralviria.main.business.widget.edit

import android.content.Intent

internal class PermissionIntentReceiver(private val receiver: WidgetEditActivity) : (Intent) -> Unit {
    private fun handlePermissionIntent(intent: Intent) {
        receiver.onPermissionIntent(intent)
    }

    override fun invoke(intent: Intent) {
        handlePermissionIntent(intent)
    }
}
