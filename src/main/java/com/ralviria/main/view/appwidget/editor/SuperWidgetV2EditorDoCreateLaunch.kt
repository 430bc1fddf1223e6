/*
 * Runs doCreateV2 or doCreateV3 by the editing style version; other versions do nothing.
 */
package com.ralviria.main.view.appwidget.editor

import kotlinx.coroutines.CoroutineScope

private suspend fun SuperWidgetV2Editor.doCreateLaunch(scope: CoroutineScope) {
    when (editingStyle.version) {
        2 -> doCreateV2()
        3 -> doCreateV3(scope)
    }
}
