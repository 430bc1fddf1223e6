/*
 * Builds a transparent bitmap of the widget's pixel size. When a sticker path is set, it decodes
 * that file, scales it uniformly so the whole image fits, and draws it centred before recycling
 * the decoded copy.
 */
package com.ralviria.main.appwidget.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import androidx.core.net.toFile
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import kotlin.math.min

/**
 * Draws a sticker widget: the sticker image (a file: URI) scaled to fit the widget and centred on
 * a transparent bitmap. Without an image the bitmap stays transparent.
 */
object PasterWidgetRenderer {

    fun renderPaster(
        context: Context,
        appWidget: AppWidgetPaster,
        widgetSize: AppWidget.Size
    ): Bitmap {
        val (width, height) = AppWidgetHelper.getScaledSizeInPixels(context, widgetSize)
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val path = appWidget.backgroundImgPath?.takeIf { it.isNotBlank() } ?: return result
        // toFile accepts only a file: URI and throws for any other scheme.
        val sticker = BitmapDecoder.decodeFile2(Uri.parse(path).toFile(), maxOf(width, height))
        // The smaller ratio keeps the aspect and fits both sides. For example, a 100×100 sticker
        // in a 400×200 widget scales by 2 to 200×200 and is drawn from x 100 to 300.
        val scale = min(width.toFloat() / sticker.width, height.toFloat() / sticker.height)
        val w = sticker.width * scale
        val h = sticker.height * scale
        val dst = RectF((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f)
        Canvas(result).drawBitmap(sticker, null, dst, Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG))
        sticker.recycle()
        return result
    }
}
