/*
 * Callback that stores the given MutableLiveData as the editor's saveState, so later create error
 * handlers can set Error on it.
 */
package com.ralviria.main.view.appwidget.editor

import androidx.lifecycle.MutableLiveData
import com.ralviria.main.view.appwidget.dialog.SaveSuperWidgetDialog

private class SuperWidgetV2EditorDoCreateObserve(private val editor: SuperWidgetV2Editor) :
    (MutableLiveData<SaveSuperWidgetDialog.State>) -> Unit {
    override fun invoke(state: MutableLiveData<SaveSuperWidgetDialog.State>) {
        editor.saveState = state
    }
}
