/*
 * Forwards the skin selector dialog and the chosen integer type to the MacOsEditor's applySkin, so
 * it fits the two-argument function type.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.view.appwidget.dialog.SkinSelectorDialog

private class SkinSelectorApplier(
    private val editor: MacOsEditor
) : (SkinSelectorDialog, Int) -> Unit {
    override fun invoke(dialog: SkinSelectorDialog, intType: Int) {
        editor.applySkin(dialog, intType)
    }
}
