/*
 * A private suspending extension that runs the editor's doUpdate with the given scope.
 */
package com.ralviria.main.view.appwidget.editor

import kotlinx.coroutines.CoroutineScope

private suspend fun MultiChronometerEditor.doUpdateInScope(scope: CoroutineScope) {
    doUpdate(scope)
}
