/*
 * Suspending callable that hands entry update to the editor's performUpdate.
 */
package com.ralviria.main.view.appwidget.editor

/**
 * Runs entry update
 * */
internal class UpdateEntryTask(
    private val editor: SuperWidgetEditor
) {
    suspend operator fun invoke() {
        editor.performUpdate()
    }
}
