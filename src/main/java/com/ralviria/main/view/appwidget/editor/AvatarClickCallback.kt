/*
 * Adapts a (View, Int) function type so each click forwards the view and its index to the editor's
 * performAvatarClick.
 */
package com.ralviria.main.view.appwidget.editor

import android.view.View

private class AvatarClickCallback(
    private val editor: MultiChronometerEditor
) : (View, Int) -> Unit {
    override fun invoke(view: View, index: Int) {
        editor.performAvatarClick(view, index)
    }
}
