package com.ralviria.main.view.appwidget.editor

import androidx.lifecycle.MutableLiveData
import com.ralviria.main.view.appwidget.dialog.SaveSuperWidgetDialog

/**
 * Hands the save dialog's state holder to the editor
 * */
internal class SaveStateHandler(
    private val editor: SuperWidgetEditor
) : (MutableLiveData<SaveSuperWidgetDialog.State>) -> Unit {
    /**
     * The same LiveData instance is passed on, so values set on it reach the dialog's observers.
     */
    override fun invoke(p1: MutableLiveData<SaveSuperWidgetDialog.State>) {
        editor.saveState = p1
    }
}
