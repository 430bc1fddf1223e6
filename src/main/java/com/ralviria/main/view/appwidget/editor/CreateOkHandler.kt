package com.ralviria.main.view.appwidget.editor

/**
 * Handles entry creation ok action
 * */
internal class CreateOkHandler(
    private val editor: SuperWidgetEditor
) : (String) -> Unit {
    /**
     * The string result is handed to onCreateOk unchanged.
     */
    override fun invoke(p0: String) {
        editor.onSaveFinished(p0)
    }
}
