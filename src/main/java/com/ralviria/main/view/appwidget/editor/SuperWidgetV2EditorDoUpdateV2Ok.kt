/*
 * Reports a successful V2 update as true to the callback; the parameter is unused.
 */
package com.ralviria.main.view.appwidget.editor

private class SuperWidgetV2EditorDoUpdateV2Ok(private val editor: SuperWidgetV2Editor) :
    (String) -> Unit {
    override fun invoke(param: String) {
        editor.callback?.invoke(true)
    }
}
