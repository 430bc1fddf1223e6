/*
 * Three singleton states an editor can be in: loading, ready or failed.
 */
package com.ralviria.main.view.appwidget.editor

sealed class EditorState {
    object LoadingState : EditorState()
    object ReadyState : EditorState()
    object ErrorState : EditorState()
}
