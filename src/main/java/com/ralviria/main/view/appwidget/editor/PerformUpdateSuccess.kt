/*
 * On update success, ignores the result text and hands follow-up to the editor's onUpdateOk,
 * passing along the scope captured at construction.
 */
package com.ralviria.main.view.appwidget.editor

import kotlinx.coroutines.CoroutineScope

// performUpdate(): anonymous callback
internal class PerformUpdateSuccess(
    private val editor: ClockEditor,
    private val scope: CoroutineScope
) : (String) -> Unit {
    override fun invoke(it: String) {
        editor.onUpdateOk(scope)
    }
}
