/*
 * On create failure, ignores the string and reports false through the editor's callback, if one is
 * set.
 */
package com.ralviria.main.view.appwidget.editor

class PerformCreateFailureCallback(private val editor: MacOsEditor) : (String) -> Unit {
    override fun invoke(it: String) {
        editor.callback?.invoke(false)
    }
}
