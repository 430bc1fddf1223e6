package com.ralviria.main.view.appwidget.editor

import android.graphics.Bitmap
import com.ralviria.main.view.appwidget.ui.ImageItem

/**
 * Saves the bitmap as the foreground frame image item.
 */
internal suspend fun MultiChronometerEditor.saveFrameItem(
    bitmap: Bitmap,
    resDir: String,
): ImageItem? {
    // The name and preview are fixed here; only the bitmap and resDir vary between calls.
    val item = ImageItem(
        resTpe = 2,
        extra = "fore_frame",
        bitmap = bitmap
    )
    return trySaveImageItem(item, resDir)
}
