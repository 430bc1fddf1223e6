/*
 * On a creation failure, ignores the message, sets the save dialog's state to Error and reports
 * false through the editor callback, if set.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.view.appwidget.dialog.SaveSuperWidgetDialog

/**
 * Handles entry creation error action
 * */
internal class CreateErrorHandler(
    private val editor: SuperWidgetEditor
) : (String) -> Unit {
    override fun invoke(p0: String) {
        editor.saveState?.value = SaveSuperWidgetDialog.State.Error
        editor.callback?.invoke(false)
    }
}
