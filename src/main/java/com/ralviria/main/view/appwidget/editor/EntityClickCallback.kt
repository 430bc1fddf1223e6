/*
 * Forwards an entity, its index and an (Int) -> Unit callback unchanged to the editor's
 * bindEntity, so the editor can be used where that three-argument function type is expected.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.view.widget.chronometer.ChronometerEntity

private class EntityClickCallback(
    private val editor: MultiChronometerEditor
) : (ChronometerEntity, Int, (Int) -> Unit) -> Unit {
    override fun invoke(entity: ChronometerEntity, index: Int, callback: (Int) -> Unit) {
        editor.bindEntity(entity, index, callback)
    }
}
