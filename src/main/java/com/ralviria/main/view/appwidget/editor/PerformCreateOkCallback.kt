/*
 * On create success, ignores the string and calls the editor's onCreateOkRedirect.
 */
package com.ralviria.main.view.appwidget.editor

class PerformCreateOkCallback(private val editor: MacOsEditor) : (String) -> Unit {
    override fun invoke(it: String) {
        editor.onCreateOkRedirect()
    }
}
