/*
 * Supplies a fixed log text for permission-intent handling.
 */
package com.ralviria.main.business.widget.edit

internal object OnPermissionIntentMessage : () -> String {
    override fun invoke(): String {
        return "onPermissionIntent... \n"
    }
}
