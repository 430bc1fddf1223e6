/*
 * Passes an image item and resource directory name straight to trySaveImageItem and returns its
 * result.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.view.appwidget.ui.ImageItem

private suspend fun SuperWidgetV2Editor.loadSavedImageItem(
    imageItem: ImageItem,
    resourceDirName: String
) = trySaveImageItem(imageItem, resourceDirName)
