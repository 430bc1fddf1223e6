/*
 * Ignores the received string and calls the editor's doUpdateOk with the coroutine scope captured
 * at construction.
 */
package com.ralviria.main.view.appwidget.editor

import kotlinx.coroutines.CoroutineScope

private class DoUpdateNameListener(
    private val editor: MultiChronometerEditor,
    private val scope: CoroutineScope
) : (String) -> Unit {
    override fun invoke(s: String) {
        editor.doUpdateOk(scope)
    }
}
