/*
 * Runs the editor's create flow with the given scope, finishing once performCreate returns.
 */
package com.ralviria.main.view.appwidget.editor

import kotlinx.coroutines.CoroutineScope

// doCreate(): anonymous lambda
internal suspend fun doCreateLaunch(editor: ClockEditor, scope: CoroutineScope) {
    editor.performCreate(scope)
    return
}
