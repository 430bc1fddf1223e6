/*
 * Wraps a bitmap in an ImageItem marked fore_frame and saves it into resDir through the
 * WeatherEditor's trySave, returning that Result.
 */
package com.ralviria.main.view.appwidget.editor

import android.graphics.Bitmap

import com.ralviria.main.view.appwidget.ui.ImageItem

internal suspend fun saveFrame(bmp: Bitmap, editor: WeatherEditor, resDir: String): Result<ImageItem> {
    val imgItem = ImageItem(2, bitmap = bmp, extra = "fore_frame")
    return editor.trySave(imgItem, resDir)
}
