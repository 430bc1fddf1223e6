/*
 * A private suspending extension that runs the editor's doCreate with the given scope.
 */
package com.ralviria.main.view.appwidget.editor

import kotlinx.coroutines.CoroutineScope

private suspend fun MultiChronometerEditor.doCreateInScope(scope: CoroutineScope) {
    doCreate(scope)
}
