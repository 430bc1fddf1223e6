/*
 * Builds the widget image by drawing onto an off-screen bitmap the size of
 * SuperWidgetRabbitRenderer's design dimensions. It layers a rounded background, the weather, the
 * date, a countdown, a note, four network icons, a storage panel and a battery panel, each at
 * fixed dp positions. All steps share a single Paint and a single RectF: each step sets the bounds
 * before it draws, and some steps force fake bold and then restore the previous value.
 * getWidgetBitmap is synchronized and delegates to renderWidget, which sets the typeface and text
 * colour before drawing back to front. Any exception there yields null, and getWidgetBitmap
 * replaces that with a rounded default background of the same size.
 */
package com.ralviria.main.appwidget.superwidget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import androidx.core.net.toFile
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.model.entity.SuperWidgetGirl
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.logError
import com.ralviria.main.util.spToPx
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import java.util.Calendar
import kotlin.math.abs
import layout.Dimens

object SuperWidgetRenderer {
    /**
     * Shared by every draw step; the typeface and colour that renderWidget sets carry over to all
     * later text and bitmap draws on it.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Scratch rectangle that each step overwrites before use, so its value is only meaningful
     * right after the set call in the same step.
     */
    private val bounds = RectF()

    private fun drawBattery(canvas: Canvas, girl: SuperWidgetGirl) {
        // The level is formatted with %d, so a level of 57 becomes the string 57%.
        val batteryLevel = WidgetEventData.refreshBatteryLevel()
        val batteryLevelString = String.format("%d%%", batteryLevel)

        val batteryLevelSize = spToPx(8.33f)

        val batteryUri = Uri.parse(girl.superWidgetImage?.batteryLevel)
        // toFile accepts only file-scheme URIs and throws otherwise; the exception propagates to
        // renderWidget's runCatching, which makes the whole render fall back to the default
        // bitmap.
        val batteryFile = batteryUri.toFile()

        val batteryBitmap = BitmapDecoder.decodeFile2(batteryFile)

        // The bottom edge comes from the canvas height minus 2dp, so this panel extends to just
        // above the bitmap's bottom edge.
        bounds.set(
            dpToPx(198.33f),
            dpToPx(377f),
            dpToPx(198.33f) + dpToPx(86.67f),
            canvas.height * 1f - dpToPx(2f)
        )
        canvas.drawBitmap(batteryBitmap, null, bounds, paint)

        MediaUtils.drawTextAligned(
            canvas,
            batteryLevelString,
            bounds.centerX(),
            dpToPx(513f),
            paint,
            batteryLevelSize,
            Paint.Align.CENTER
        )
        // Recycled only after drawBitmap has copied its pixels into the canvas bitmap; it must not
        // be used after this line.
        batteryBitmap.recycle()
    }

    private fun drawDate(canvas: Canvas, context: Context) {
        bounds.set(
            dpToPx(273.33f),
            dpToPx(13.33f),
            dpToPx(273.33f) + dpToPx(86.67f),
            dpToPx(13.33f) + dpToPx(86.67f)
        )
        val calendar = Calendar.getInstance()

        // Zero-padded to two digits, so day 5 prints as 05.
        val day = String.format("%02d", calendar[Calendar.DAY_OF_MONTH])
        // Calendar.MONTH is zero-based, hence the +1: January (0) is printed as 01.
        val month = String.format(
            "%d年%02d月",
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1
        )
        val week = CalendarUtils.getWeekdayChineseFull()

        val dayFontSize = spToPx(22.15f)
        val monthAndWeekFontSize = spToPx(8.16f)

        // The current fake-bold flag is saved here and restored at the end, so the bold setting
        // does not leak into later steps that share the paint.
        val shouldBold = paint.isFakeBoldText
        paint.isFakeBoldText = true

        MediaUtils.drawTextAligned(
            canvas,
            day,
            bounds.centerX(),
            dpToPx(48.67f),
            paint,
            dayFontSize,
            Paint.Align.CENTER
        )

        MediaUtils.drawTextAligned(
            canvas,
            month,
            bounds.centerX(),
            dpToPx(29.67f),
            paint,
            monthAndWeekFontSize,
            Paint.Align.CENTER
        )

        MediaUtils.drawTextAligned(
            canvas,
            week,
            bounds.centerX(),
            dpToPx(78.33f),
            paint,
            monthAndWeekFontSize,
            Paint.Align.CENTER
        )
        paint.isFakeBoldText = shouldBold
    }

    fun drawChronometer(
        canvas: Canvas,
        context: Context,
        girl: SuperWidgetGirl
    ) {
        bounds.set(
            dpToPx(1f),
            dpToPx(98.33f),
            dpToPx(179f),
            dpToPx(98.33f) + dpToPx(94.67f)
        )

        val titleFontSize = spToPx(11.38f)
        val infoFontSize = spToPx(16.13f)

        // With a null trigger time, the target is taken as epoch zero, which makes the difference
        // a large negative value (time elapsed since 1970).
        val timeToMillis =
            (girl.chronometerTriggerTime ?: 0L) - System.currentTimeMillis()
        // Example: 90,061,000 ms gives 1 day, then 90,061,000 % 86,400,000 = 3,661,000, which is 1
        // hour, then 90,061,000 % 3,600,000 = 61,000, which is 1 minute. A value of -90,061,000
        // gives -1, -1 and -1, because Kotlin's % keeps the sign.
        val remainingDays = (timeToMillis / 86400000).toInt()
        val remainingHours = (timeToMillis % 86400000 / 3600000).toInt()
        val remainingMinutes = (timeToMillis % 3600000 / 60000).toInt()

        // A strictly positive difference selects the still-to-come word; zero or a negative
        // difference selects the already-passed word.
        val timeText = if (timeToMillis > 0) "还有" else "已经"
        val title = "距离" + girl.chronometerTitle + timeText
        // abs makes a past countdown print with the same positive numbers as a future one, e.g.
        // 1天1小时1分 in both cases.
        val info = "${abs(remainingDays)}天${abs(remainingHours)}小时${abs(remainingMinutes)}分"

        val shouldBold = paint.isFakeBoldText
        paint.isFakeBoldText = true

        MediaUtils.drawTextAligned(
            canvas,
            title,
            bounds.centerX(),
            dpToPx(124.33f),
            paint,
            titleFontSize,
            Paint.Align.CENTER
        )

        MediaUtils.drawTextAligned(
            canvas,
            info,
            bounds.centerX(),
            dpToPx(149.33f),
            paint,
            infoFontSize,
            Paint.Align.CENTER
        )
        paint.isFakeBoldText = shouldBold
    }

    private fun drawBackground(canvas: Canvas, girl: SuperWidgetGirl) {
        // The background fills the whole canvas, and every later step draws over it.
        bounds.set(0f, 0f, canvas.width * 1f, canvas.height * 1f)
        val backgroundUri = Uri.parse(girl.superWidgetImage?.backgroundImg)
        val backgroundFile = backgroundUri.toFile()

        // The pixel width of 375dp is passed as reqSize to the decoder.
        val targetWidth = dpToPxInt(375)
        val backgroundBitmap = BitmapDecoder
            .decodeFile2(backgroundFile, reqSize = targetWidth)

        val backgroundBitmap2 = MediaUtils
            .roundCorners(backgroundBitmap, Dimens.PADDING_LARGE)
        canvas.drawBitmap(backgroundBitmap2, null, bounds, paint)

        // The original bitmap is recycled as well, since only the rounded copy was drawn.
        backgroundBitmap.recycle()
        backgroundBitmap2.recycle()
    }

    private fun drawNetworkStatus(
        canvas: Canvas,
        girl: SuperWidgetGirl
    ) {
        // The four icons form a 2x2 grid: hotspot and signal in the row starting at 196.33dp,
        // Bluetooth and Wi-Fi in the row starting at 290.67dp, with the second column starting at
        // about 87dp.
        bounds.set(
            0f,
            dpToPx(196.33f),
            dpToPx(89.33f),
            dpToPx(196.33f) + dpToPxInt(87)
        )
        val hotspotUri = Uri.parse(girl.superWidgetImage?.wifiApImg)
        val hotspotFile = hotspotUri.toFile()
        val hotspotBitmap = BitmapDecoder.decodeFile2(hotspotFile)
        canvas.drawBitmap(hotspotBitmap, null, bounds, paint)
        hotspotBitmap.recycle()

        bounds.set(
            dpToPx(86.67f),
            dpToPx(196.33f),
            dpToPx(86.67f) + dpToPx(89.33f),
            dpToPx(196.33f) + dpToPxInt(87)
        )
        val signalUri = Uri.parse(girl.superWidgetImage?.signalImg)
        val signalFile = signalUri.toFile()
        val signalBitmap = BitmapDecoder.decodeFile2(signalFile)
        canvas.drawBitmap(signalBitmap, null, bounds, paint)
        signalBitmap.recycle()

        bounds.set(
            0f,
            dpToPx(290.67f),
            dpToPx(89.33f),
            dpToPx(290.67f) + dpToPx(89.33f)
        )
        val bluetoothUri = Uri.parse(girl.superWidgetImage?.bluetoothImg)
        val bluetoothFile = bluetoothUri.toFile()
        val bluetoothBitmap = BitmapDecoder.decodeFile2(bluetoothFile)
        canvas.drawBitmap(bluetoothBitmap, null, bounds, paint)
        bluetoothBitmap.recycle()

        bounds.set(
            dpToPx(87.33f),
            dpToPx(290.67f),
            dpToPx(87.33f) + dpToPx(89.33f),
            dpToPx(290.67f) + dpToPx(89.33f)
        )
        val wifiUri = Uri.parse(girl.superWidgetImage?.wifiImg)
        val wifiFile = wifiUri.toFile()
        val wifiBitmap = BitmapDecoder.decodeFile2(wifiFile)
        canvas.drawBitmap(wifiBitmap, null, bounds, paint)
        wifiBitmap.recycle()
    }

    private fun drawNote(
        canvas: Canvas,
        context: Context,
        girl: SuperWidgetGirl
    ) {
        bounds.set(
            dpToPx(205.07f),
            dpToPx(326.13f),
            dpToPx(205.07f) + dpToPx(155.9f),
            dpToPx(326.13f) + dpToPx(36.4f)
        )

        val fontSize = spToPx(11.50f)

        val note = girl.noteText.orEmpty()
        // A null note becomes an empty string, which splits into one empty line; a trailing
        // newline adds an extra empty line.
        val noteLines = note.split("\n")

        val text = "你好世界"

        // The height of a sample string is used as the line height
        val lineHeight = MediaUtils.measureTextSize(paint, text, fontSize).second

        val lineCount = noteLines.size
        val cy = bounds.centerY()
        // Centres the block of lines around cy. Example: 3 lines, lineHeight 20 and cy 100 give
        // offHeight 70, so lines are drawn at y = 70, 90 and 110.
        val offHeight = cy - (lineCount / 2f) * lineHeight
        noteLines.forEachIndexed { index, s ->
            MediaUtils.drawTextAligned(
                canvas,
                s,
                bounds.centerX(),
                offHeight + lineHeight * index,
                paint,
                fontSize,
                Paint.Align.CENTER
            )
        }
    }

    private fun drawStorage(canvas: Canvas, girl: SuperWidgetGirl) {
        // Formatted the same way as the battery level, e.g. 42 becomes 42%.
        val percent = WidgetEventData.refreshAvailableStoragePercent()
        val percentString = String.format("%d%%", percent)

        val fontSize = spToPx(8.33f)

        val storageUri = Uri.parse(girl.superWidgetImage?.storageLevel)
        val storageFile = storageUri.toFile()
        val storageBitmap = BitmapDecoder.decodeFile2(storageFile)

        // Unlike the battery panel, the right edge comes from the canvas width minus 2.33dp, so
        // this panel stretches to the right side.
        bounds.set(
            dpToPx(286f),
            dpToPx(377f),
            canvas.width * 1f - dpToPx(2.33f),
            canvas.height * 1f - dpToPx(2f)
        )
        canvas.drawBitmap(storageBitmap, null, bounds, paint)

        val title = "存储剩余"
        MediaUtils.drawTextAligned(
            canvas,
            title,
            bounds.centerX(),
            dpToPx(505.33f),
            paint,
            fontSize,
            Paint.Align.CENTER
        )

        MediaUtils.drawTextAligned(
            canvas,
            percentString,
            bounds.centerX(),
            dpToPx(517f),
            paint,
            fontSize,
            Paint.Align.CENTER
        )

        storageBitmap.recycle()
    }

    fun drawWeather(canvas: Canvas, context: Context) {
        bounds.set(
            dpToPx(26.33f),
            dpToPx(40f),
            dpToPx(26.33f) + dpToPx(50f),
            dpToPx(40f) + dpToPx(21f)
        )
        // The title text sits below the storage image area at 505.33dp, with the percentage below
        // it at 517dp.
        val weather = WidgetEventData.fetchWeather(context)
        val weatherFontSize = spToPx(27f)
        val degreeSymbolSize = spToPx(16f)

        val oldFake = paint.isFakeBoldText
        paint.isFakeBoldText = true
        // The temperature is right-aligned at the horizontal centre of the bounds, 4dp above their
        // top, while the unit is right-aligned at the right edge, which places it after the
        // number.
        MediaUtils.drawTextAligned(
            canvas,
            weather.temp,
            bounds.centerX(),
            bounds.top - dpToPxInt(4),
            paint,
            weatherFontSize,
            Paint.Align.RIGHT
        )
        paint.isFakeBoldText = oldFake

        MediaUtils.drawTextAligned(
            canvas,
            "°C",
            bounds.right,
            bounds.top,
            paint,
            degreeSymbolSize,
            Paint.Align.RIGHT
        )
    }

    /**
     * Synchronized because paint and bounds belong to this singleton and are mutated by every draw
     * step.
     */
    @Synchronized
    fun getWidgetBitmap(
        context: Context,
        superWidgetGirl: SuperWidgetGirl
    ): Bitmap {
        // When renderWidget returns null, the result is a default background of the same design
        // size, rounded with the same corner value as the real background.
        return renderWidget(context, superWidgetGirl)
            ?: MediaUtils.roundCorners(
                AppWidgetHelper.createDefaultBackgroundBitmap(
                    context,
                    SuperWidgetRabbitRenderer.designWidth,
                    SuperWidgetRabbitRenderer.designHeight
                ),
                Dimens.PADDING_LARGE
            )
    }

    private fun renderWidget(
        context: Context,
        girl: SuperWidgetGirl
    ): Bitmap? {
        // Wraps the whole render, so a failure in colour parsing, URI conversion, decoding or
        // drawing aborts it, and no partial bitmap is returned.
        return runCatching {
            val bitmap = Bitmap.createBitmap(
                SuperWidgetRabbitRenderer.designWidth,
                SuperWidgetRabbitRenderer.designHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)

            paint.typeface = TypefaceUtils.resolveTypeface(
                context.assets,
                girl.globalFontName
            )
            // Color.parseColor throws IllegalArgumentException for an unrecognised colour string,
            // which leads to the fallback image.
            paint.color = Color.parseColor(girl.globalTextColor)

            // Order matters: the background must come first because every later step paints over
            // it.
            drawBackground(canvas, girl)
            drawWeather(canvas, context)
            drawDate(canvas, context)

            drawChronometer(canvas, context, girl)
            drawNote(canvas, context, girl)
            drawNetworkStatus(canvas, girl)
            drawStorage(canvas, girl)
            drawBattery(canvas, girl)
            bitmap
        }.getOrElse { e ->
            logError("Fail to draw the super widget (girl): ${e.message}")
            null
        }
    }
}
