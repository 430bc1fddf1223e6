/*
 * Runs the editor's update flow with the given scope, finishing once performUpdate returns.
 */
package com.ralviria.main.view.appwidget.editor

import kotlinx.coroutines.CoroutineScope

// doUpdate(): anonymous lambda
internal suspend fun doUpdateLaunch(editor: ClockEditor, scope: CoroutineScope) {
    editor.performUpdate(scope)
    return
}
