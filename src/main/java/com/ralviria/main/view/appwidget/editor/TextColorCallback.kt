/*
 * Passes a color, which may be null, unchanged to the editor's applyTextColor.
 */
package com.ralviria.main.view.appwidget.editor

private class TextColorCallback(
    private val editor: MultiChronometerEditor
) : (Int?) -> Unit {
    override fun invoke(color: Int?) {
        editor.applyTextColor(color)
    }
}
