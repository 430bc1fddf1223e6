/*
 * On update success, ignores the string and calls onUpdateOkRedirect with the scope captured when
 * this callback was built.
 */
package com.ralviria.main.view.appwidget.editor

import kotlinx.coroutines.CoroutineScope

class PerformUpdateOkCallback(private val editor: MacOsEditor, val scope: CoroutineScope) : (String) -> Unit {
    override fun invoke(it: String) {
        editor.onUpdateOkRedirect(scope)
    }
}
