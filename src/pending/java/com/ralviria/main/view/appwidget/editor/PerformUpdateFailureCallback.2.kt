/*
 * On update failure, passes false to the editor's callback, ignoring the string.
 */
package com.ralviria.main.view.appwidget.editor

internal class PerformUpdateFailureCallback(private val editor: WeatherEditor) : (String) -> Unit {
    override fun invoke(it: String) {
        editor.callback?.invoke(false)
    }
}
