package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.model.entity.SuperWidgetImage
import com.ralviria.main.model.entity.SuperWidgetStyle
import com.ralviria.main.view.appwidget.ui.ImageItem
import com.ralviria.main.view.appwidget.util.ImageUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Saves the editor's images into the style's resource directory
 * */
internal class SaveImagesTask(
    private val sp: SuperWidgetStyle,
    private val editor: SuperWidgetEditor
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Folder name is the lowercased type name plus id; for example, type FOO with id 7 gives
        // foo_7.
        val dirName = "${sp.type.name.lowercase()}_${sp.id}"
        val activity = editor.context
        val outputDir = ImageUtil.getAppWidgetResourceDir(activity, dirName)
        val images = editor.getBinding().collectSlotImages(editor.widgetSize) as Iterable<ImageItem>
        // All saves are started first, then awaited in order
        val savedImages = images.map { image ->
            scope.async(Dispatchers.IO) {
                // Each save runs on the IO dispatcher; getOrThrow then ends the task at the first
                // failure in list order.
                editor.trySaveImageItem(image, dirName)
            }
        }.map { it.await().getOrThrow() }

        // Stamped with the current time, reached only after every save succeeded.
        val swImages = SuperWidgetImage(
            superWidgetId = sp.id,
            createTime = System.currentTimeMillis()
        )

        editor.fillSuperWidgetImage(savedImages, swImages)
        // The style gets the new image record only after fillSuperWidgetImage returns.
        sp.superWidgetImage = swImages
    }
}
