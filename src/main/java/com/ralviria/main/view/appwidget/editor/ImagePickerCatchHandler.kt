/*
 * Hands any throwable it receives to the MacOsEditor's onCatch.
 */
package com.ralviria.main.view.appwidget.editor

private class ImagePickerCatchHandler(
    private val editor: MacOsEditor
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        editor.onCatch(t)
    }
}
