/*
 * On a successful V2 create, passes the new widget id to onSaveSuccess.
 */
package com.ralviria.main.view.appwidget.editor

private class SuperWidgetV2EditorDoCreateV2Ok(private val editor: SuperWidgetV2Editor) :
    (String) -> Unit {
    override fun invoke(widgetId: String) {
        editor.onSaveSuccess(widgetId)
    }
}
