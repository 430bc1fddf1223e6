/*
 * Saves an image into resDirName through the WeatherEditor's trySave and passes its Result back
 * unchanged.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.view.appwidget.ui.ImageItem

internal suspend fun performUpdateImage(
    editor: WeatherEditor,
    item: ImageItem,
    resDirName: String
): Result<ImageItem> {
    return editor.trySave(item, resDirName)
}
