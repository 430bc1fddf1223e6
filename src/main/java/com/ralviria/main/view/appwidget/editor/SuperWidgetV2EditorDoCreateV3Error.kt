/*
 * On a failed V3 create, sets saveState to Error if one was stored and reports false to the
 * callback; the message is ignored.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.view.appwidget.dialog.SaveSuperWidgetDialog

private class SuperWidgetV2EditorDoCreateV3Error(private val editor: SuperWidgetV2Editor) :
    (String) -> Unit {
    override fun invoke(errMessage: String) {
        editor.saveState?.value = SaveSuperWidgetDialog.State.Error
        editor.callback?.invoke(false)
    }
}
