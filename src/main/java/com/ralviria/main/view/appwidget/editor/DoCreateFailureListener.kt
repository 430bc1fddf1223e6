/*
 * On create failure, passes false to the editor's callback if one is set, ignoring the string
 * argument.
 */
package com.ralviria.main.view.appwidget.editor

private class DoCreateFailureListener(
    private val editor: MultiChronometerEditor
) : (String) -> Unit {
    override fun invoke(s: String) {
        editor.callback?.invoke(false)
    }
}
