/*
 * Ignores the received string and runs the editor's onUpdateOk with the scope captured at
 * construction.
 */
package com.ralviria.main.view.appwidget.editor

import kotlinx.coroutines.CoroutineScope

internal class PerformUpdateSuccessCallback(
    private val editor: WeatherEditor,
    private val scope: CoroutineScope,
) : (String) -> Unit {
    override fun invoke(it: String) {
        editor.onUpdateOk(scope)
    }
}
