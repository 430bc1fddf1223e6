/*
 * Creation launch body that hands the running coroutine scope to editor.performCreate.
 */
package com.ralviria.main.view.appwidget.editor

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.doCreateLaunch(editor: MacOsEditor) {
    editor.performCreate(this)
}
