/*
 * Delegates saving an image item into the named resource directory to the editor's trySave,
 * returning its Result unchanged.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.view.appwidget.ui.ImageItem

// performUpdate(): image save coroutine
internal suspend fun performUpdateImageResult(editor: ClockEditor, imageItem: ImageItem, resDirName: String): Result<ImageItem> {
    return editor.trySave(imageItem, resDirName)
}
