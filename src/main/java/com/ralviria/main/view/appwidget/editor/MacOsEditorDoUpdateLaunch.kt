/*
 * Update launch body that hands the running coroutine scope to editor.performUpdate.
 */
package com.ralviria.main.view.appwidget.editor

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.doUpdateLaunch(editor: MacOsEditor) {
    editor.performUpdate(this)
}
