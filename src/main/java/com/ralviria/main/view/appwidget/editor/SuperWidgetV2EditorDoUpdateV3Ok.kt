/*
 * On a successful V3 update, ignores the parameter and calls onUpdateOk with the scope given at
 * construction.
 */
package com.ralviria.main.view.appwidget.editor

import kotlinx.coroutines.CoroutineScope

private class SuperWidgetV2EditorDoUpdateV3Ok(
    private val editor: SuperWidgetV2Editor,
    private val scope: CoroutineScope
) : (String) -> Unit {
    override fun invoke(param: String) {
        editor.onUpdateOk(scope)
    }
}
