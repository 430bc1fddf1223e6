/*
 * Saves an image item under the given resource directory through editor.trySaveDefault and returns
 * its Result. The scope receiver is not used.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.view.appwidget.ui.ImageItem
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.performUpdateImageResult(
    editor: MacOsEditor,
    item: ImageItem,
    resDirName: String
): Result<ImageItem> = editor.trySaveDefault(item, resDirName)
