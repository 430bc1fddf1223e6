package com.ralviria.main.view.appwidget.editor

import android.graphics.Bitmap
import com.ralviria.main.view.appwidget.ui.ImageItem

// saveFrame(): saves the frame bitmap as an image item
internal suspend fun saveFrameImage(bitmap: Bitmap, editor: ClockEditor, resDir: String): Result<ImageItem> {
    // Every frame save uses the fixed name "fore_frame", so each one targets the same item name in
    // resDir.
    val imageItem = ImageItem(resTpe = 2, bitmap = bitmap, extra = "fore_frame")
    return editor.trySave(imageItem, resDir)
}
