/*
 * Reports create failure as false to the editor's callback, if one is set.
 */
package com.ralviria.main.view.appwidget.editor

// performCreate(): anonymous callback
internal class PerformCreateFailure(private val editor: ClockEditor) : (String) -> Unit {
    override fun invoke(s: String) { editor.callback?.invoke(false) }
}
