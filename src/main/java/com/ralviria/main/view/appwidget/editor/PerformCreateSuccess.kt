/*
 * Reports create success as true to the editor's callback, if set; the result text is unused.
 */
package com.ralviria.main.view.appwidget.editor

// performCreate(): anonymous callback
internal class PerformCreateSuccess(private val editor: ClockEditor) : (String) -> Unit {
    override fun invoke(it: String) {
        editor.callback?.invoke(true)
    }
}
