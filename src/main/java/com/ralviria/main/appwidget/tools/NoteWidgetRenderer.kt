/*
 * Builds the widget image in two passes. First it takes a background from a fallback chain and
 * rounds it. Then, only when there is note text, it draws a StaticLayout of that text onto the
 * same bitmap. Font, alignment and colour come from the AppWidgetNote fields, with black when no
 * colour is set.
 */
package com.ralviria.main.appwidget.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.model.net.widget.WidgetFontSize
import com.ralviria.main.model.net.widget.WidgetTextAlign
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.view.appwidget.util.FontRegistry
import layout.Dimens

/**
 * Draws a note widget: its background (gradient, colour or image, else the default colour) with
 * the note text wrapped inside the padding, in the note's font, size, alignment and colour.
 */
object NoteWidgetRenderer {

    fun renderNote(
        context: Context,
        appWidget: AppWidgetNote,
        widgetSize: AppWidget.Size
    ): Bitmap {
        val (width, height) = AppWidgetHelper.getScaledSizeInPixels(context, widgetSize)
        // Each step runs only when the one before returns null, and the last step cannot return
        // null.
        val background = AppWidgetHelper.createBackgroundBitmap(appWidget, width, height)
            ?: AppWidgetHelper.createDefaultBackgroundBitmap(context, width, height)
            ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val result = MediaUtils.roundCorners(background, Dimens.PADDING_LARGE)

        val note = appWidget.note
        if (note.isNullOrEmpty()) return result

        // Text sizes follow the screen width, like the other widget renderers.
        val screenWidth = getScreenWidth(context)
        // On a 1080 px wide screen, Medium gives 1080 × 0.04 = 43.2 px and Small gives 34.56 px.
        val textSize = screenWidth * when (appWidget.fontSize) {
            WidgetFontSize.Small -> 0.032f
            WidgetFontSize.Medium -> 0.04f
            WidgetFontSize.Large -> 0.050666668f
        }
        // A null, blank or default font name leaves typefaceName null, so only other names are
        // looked up in FontRegistry.
        val typefaceName = appWidget.fontName?.takeIf {
            it.isNotBlank() && it != FontRegistry.getDefaultFontKey()
        }?.let(FontRegistry::fontFileOf)
        val paint = TextPaint(createPaint(context, appWidget.textColor ?: Color.BLACK, typefaceName)).also {
            it.textSize = textSize
        }
        val alignment = when (appWidget.textAlign) {
            WidgetTextAlign.Left -> Layout.Alignment.ALIGN_NORMAL
            WidgetTextAlign.Center -> Layout.Alignment.ALIGN_CENTER
            WidgetTextAlign.Right -> Layout.Alignment.ALIGN_OPPOSITE
        }
        val padding = Dimens.PADDING_LARGE.toInt()
        // StaticLayout needs a positive width, so a widget narrower than twice the padding still
        // gets a 1 px column.
        val textWidth = (width - padding * 2).coerceAtLeast(1)
        val layout = StaticLayout.Builder.obtain(note, 0, note.length, paint, textWidth)
            .setAlignment(alignment)
            .build()

        // The text block is centred vertically and clipped to the area inside the padding.
        val canvas = Canvas(result)
        // With height 400, padding 32 and a 100 px tall layout, top = 32 + (400 − 64 − 100) / 2 =
        // 150. Text taller than the inner area starts at the padding, and the clip cuts off its
        // bottom.
        val top = padding + ((height - padding * 2 - layout.height) / 2f).coerceAtLeast(0f)
        canvas.save()
        canvas.clipRect(padding, padding, width - padding, height - padding)
        canvas.translate(padding.toFloat(), top)
        layout.draw(canvas)
        canvas.restore()
        return result
    }
}
