/*
 * On update success, reports true through the editor callback, then clears the editor's edit lock.
 */
package com.ralviria.main.view.appwidget.editor

/**
 * Handles entry update ok state
 * */
internal class UpdateOkHandler(
    private val editor: SuperWidgetEditor
) : (String) -> Unit {
    override fun invoke(it: String) {
        editor.callback?.invoke(true)
        editor.isEditLocked = false
    }
}
