/*
 * Saves a bitmap as the foreground frame. It wraps the bitmap in an ImageItem with resTpe 2 and
 * extra "fore_frame", then passes it to trySaveDefault.
 */
package com.ralviria.main.view.appwidget.editor

import android.graphics.Bitmap
import com.ralviria.main.view.appwidget.ui.ImageItem
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.saveFrameResult(
    bmp: Bitmap,
    editor: MacOsEditor,
    resDir: String
): Result<ImageItem> =
    editor.trySaveDefault(ImageItem(resTpe = 2, bitmap = bmp, extra = "fore_frame"), resDir)
