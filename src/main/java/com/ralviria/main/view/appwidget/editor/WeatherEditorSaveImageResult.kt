/*
 * Returns trySave's Result for the image item and resource directory name unchanged.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.view.appwidget.ui.ImageItem

internal suspend fun WeatherEditor.saveImageResult(item: ImageItem, resDirName: String): Result<ImageItem> {
    return trySave(item, resDirName)
}
