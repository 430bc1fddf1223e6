package com.ralviria.main.appwidget.tools

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toFile
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.model.entity.AppWidgetAlbum
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.MediaUtils
import layout.Dimens

/**
 * A missing border, or an image index that is absent or out of range, still yields a bitmap. If
 * the overlay returns null, a solid album color at design size is returned.
 */
fun createAlbumBitmap(
    context: Context,
    style: AppWidgetAlbum,
    index: Int,
    widgetSize: AppWidget.Size
): Bitmap {
    val albumDesignSize = AppWidgetHelper.getWidgetDesignSize(widgetSize)
    val width = albumDesignSize.first
    val height = albumDesignSize.second
    // toFile accepts only file-scheme URIs and throws on any other.
    val borderFile = style.borderPath?.let { borderPath ->
        Uri.parse(borderPath).toFile()
    }
    val imagePath = style.images?.getOrNull(index)?.imagePath
    val imageFile = imagePath?.let { Uri.parse(it).toFile() }
    // The overlay is built square at the design width, then scaled to the design height before the
    // corners are rounded. The border stays in front: overlayFilesFully draws its top file behind
    // the origin, so the picture shows through the border's see-through window.
    return MediaUtils.overlayFilesFully(
        originFile = borderFile,
        topFile = imageFile,
        widgetWidth = width.toInt()
    )?.let { originBitmap ->
        val processBitmap =
            Bitmap.createScaledBitmap(originBitmap, width.toInt(), height.toInt(), true)
        MediaUtils.roundCorners(
            originBitmap = processBitmap,
            radiusPixel = Dimens.PADDING_LARGE
        )
    } ?: MediaUtils.createSolidBitmap(
        color = ResourcesCompat.getColor(
            context.resources,
            R.color.backgroundWidgetAlbum,
            context.theme
        ),
        width = width.toInt(),
        height = height.toInt()
    )
}
