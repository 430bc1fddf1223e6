/*
 * Image-list callback that ignores every list it receives, for places that need a listener.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.view.appwidget.ui.ImageItem

object NoOpAlbumImagesListener : (List<ImageItem>) -> Unit {
    override fun invoke(p1: List<ImageItem>) {
        // No op
    }

}
