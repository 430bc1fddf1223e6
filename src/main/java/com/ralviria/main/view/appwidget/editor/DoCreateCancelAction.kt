/*
 * No-argument callable that passes a creation cancel to the editor's onCanceled.
 */
package com.ralviria.main.view.appwidget.editor

internal class DoCreateCancelAction(
    private val editor: SuperWidgetEditor
) : () -> Unit {
    override fun invoke() {
        editor.onCanceled()
    }
}
