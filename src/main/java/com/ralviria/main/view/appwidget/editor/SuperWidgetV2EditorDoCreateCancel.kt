/*
 * Cancel callback that only forwards to the editor's onSaveCanceled.
 */
package com.ralviria.main.view.appwidget.editor

private class SuperWidgetV2EditorDoCreateCancel(private val editor: SuperWidgetV2Editor) :
    () -> Unit {
    override fun invoke() {
        editor.onSaveCanceled()
    }
}
