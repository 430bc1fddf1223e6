/*
 * Suspending callable that preloads one ImageItem at the size fixed at construction by calling the
 * editor, and returns the editor's Result unchanged.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.view.appwidget.ui.ImageItem
import kotlinx.coroutines.CoroutineScope

/**
 * Do preloads a specified image
 * */
internal class PreloadImageTask(
    private val editor: SuperWidgetEditor,
    private val item: ImageItem,
    private val size: Int
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<ImageItem> {
        return editor.tryPreloadImageItem(item, size)
    }
}
