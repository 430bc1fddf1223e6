/*
 * Passes a picked text color, possibly null, straight to applyTextColor.
 */
package com.ralviria.main.view.appwidget.editor

internal class TextColorSelectedListener(private val editor: WeatherEditor) : (Int?) -> Unit {
    override fun invoke(color: Int?) {
        editor.applyTextColor(color)
    }
}
