/*
 * On an update failure, ignores the message and reports false through the editor callback, if set.
 */
package com.ralviria.main.view.appwidget.editor

/**
 * Handles entry update error action
 * */
internal class UpdateErrorHandler(
    private val editor: SuperWidgetEditor
) : (String) -> Unit {
    override fun invoke(p0: String) {
        editor.callback?.invoke(false)
    }
}
