/*
 * Picks doUpdateV2 or doUpdateV3 from the editing style version; any other version does nothing.
 */
package com.ralviria.main.view.appwidget.editor

import kotlinx.coroutines.CoroutineScope

private suspend fun SuperWidgetV2Editor.doUpdateLaunch(scope: CoroutineScope) {
    when (editingStyle.version) {
        2 -> doUpdateV2()
        3 -> doUpdateV3(scope)
        else -> {}
    }
}
