/*
 * Callbacks from an editor: one when it closes and one once it has been dismissed.
 */
package com.ralviria.main.view.others.dialog

interface EditorState {
    fun onClose()

    fun onDismissed()
}
