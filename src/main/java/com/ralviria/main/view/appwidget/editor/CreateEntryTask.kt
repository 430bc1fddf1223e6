/*
 * Suspending callable that hands entry creation to the editor's performCreate.
 */
package com.ralviria.main.view.appwidget.editor

/**
 * Runs entry creation
 * */
internal class CreateEntryTask(
    private val editor: SuperWidgetEditor
) {
    suspend operator fun invoke() {
        editor.performCreate()
    }
}
