/*
 * Adapts album image updates into a function value, passing each list unchanged to the editor's
 * saveAlbumImages.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.view.appwidget.ui.ImageItem

class AlbumImagesChangedHandler(private val receiver: SuperWidgetV2Editor) : (List<ImageItem>) -> Unit {
    override fun invoke(data: List<ImageItem>) {
        receiver.saveAlbumImages(data)
    }
}
