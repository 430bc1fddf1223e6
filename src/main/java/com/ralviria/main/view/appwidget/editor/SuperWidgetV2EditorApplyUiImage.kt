/*
 * Builds an ImageItem with 0 as its first argument and the image path parsed to a Uri; a null
 * image or path gives a null Uri.
 */
package com.ralviria.main.view.appwidget.editor

import androidx.core.net.toUri
import com.ralviria.main.model.entity.AlbumAppWidgetImage
import com.ralviria.main.view.appwidget.ui.ImageItem

private class SuperWidgetV2EditorApplyUiImage(
    private val image: AlbumAppWidgetImage?
) : () -> ImageItem {
    override fun invoke(): ImageItem {
        return ImageItem(0, image?.imagePath?.let { it.toUri() })
    }
}
