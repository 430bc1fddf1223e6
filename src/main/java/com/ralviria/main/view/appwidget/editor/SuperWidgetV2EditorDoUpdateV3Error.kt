/*
 * Reports a failed V3 update as false to the callback, without touching saveState.
 */
package com.ralviria.main.view.appwidget.editor

private class SuperWidgetV2EditorDoUpdateV3Error(private val editor: SuperWidgetV2Editor) :
    (String) -> Unit {
    override fun invoke(param: String) {
        editor.callback?.invoke(false)
    }
}
