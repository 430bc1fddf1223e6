/*
 * On create success, passes true to the editor's callback, ignoring the string.
 */
package com.ralviria.main.view.appwidget.editor

internal class PerformCreateSuccessCallback(private val editor: WeatherEditor) : (String) -> Unit {
    override fun invoke(it: String) {
        editor.callback?.invoke(true)
    }
}
