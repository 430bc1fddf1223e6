/*
 * Renders the "rabbit" super widget into one fixed-size ARGB bitmap. renderBitmap is the entry
 * point and calls drawWidget. drawWidget sets the shared paint's typeface and color from the
 * entity, then layers the background, month calendar, chronometer, wifi/bluetooth, storage and
 * battery onto one canvas in that order. Every step reuses the object's single Paint and RectF. If
 * any step throws, drawWidget returns null and renderBitmap returns a rounded default background
 * of the same size instead.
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
import com.ralviria.main.appwidget.AppWidgetHelper.createDefaultBackgroundBitmap
import com.ralviria.main.appwidget.tools.CalendarBitmapRenderer.drawCalendarImage
import com.ralviria.main.model.entity.SuperWidgetRabbit
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.logNoop
import com.ralviria.main.util.spToPx
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import layout.Dimens
import java.util.Calendar
import kotlin.math.abs

object SuperWidgetRabbitRenderer {

/**
 * Shared by all draw steps: drawWidget sets its typeface and color once per render, and every
 * later text call reads them.
 */
private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
/**
 * Reused destination rectangle: each step overwrites it with rect.set before drawing, so its value
 * only holds until the next step.
 */
private val rect = RectF()

/**
 * Pixel size of every rendered widget; both renderers lay out their dp coordinates against this
 * 375 x 562 dp frame, and the universe renderer imports these two values.
 */
val designWidth: Int = dpToPxInt(375)
val designHeight: Int = dpToPxInt(562)

private fun drawBattery(canvas: Canvas, rabbit: SuperWidgetRabbit) {
    // The battery image fills a 76.67 x 173.33 dp box at (294, 372.33); the percentage text is
    // centred on the box's x at y 440 dp.
    rect.set(
        /* left = */ dpToPx(294f),
        /* top =*/ dpToPx(372.33f),
        /* right = */ dpToPx(294f) + dpToPx(76.67f),
        /* bottom = */ dpToPx(372.33f) + dpToPx(173.33f)
    )
    // toFile accepts only file-scheme URIs and throws otherwise; the exception propagates to
    // drawWidget's runCatching.
    val batteryBitmap = Uri.parse(rabbit.superWidgetImage?.batteryLevel).toFile()
        .let(BitmapDecoder::decodeFile2)
    val batteryText = "${WidgetEventData.batteryLevel}%"
    val textSize = spToPx(15.77f)
    canvas.drawBitmap(batteryBitmap, null, rect, paint)
    // Drawing into a bitmap-backed canvas writes the pixels at once, so the decoded source can be
    // freed right after the draw.
    batteryBitmap.recycle()
    MediaUtils.drawTextAligned(
        canvas = canvas,
        text = batteryText,
        x = rect.centerX(),
        y = dpToPx(440f),
        paint = paint,
        textSize = textSize,
        align = Paint.Align.CENTER
    )
}

private fun drawWifiBluetooth(canvas: Canvas, rabbit: SuperWidgetRabbit) {
    // The wifi and bluetooth icons sit side by side, each 61 x 68.67 dp, with left edges at 228.33
    // dp and 294.67 dp.
    rect.set(
        /* left = */ dpToPx(228.33f),
        /* top = */ dpToPx(288.33f),
        /* right = */ dpToPx(228.33f) + dpToPx(61f),
        /* bottom = */ dpToPx(288.33f) + dpToPx(68.67f)
    )
    val wifiBitmap = Uri.parse(rabbit.superWidgetImage?.wifiImg).toFile()
        .let(BitmapDecoder::decodeFile2)
    canvas.drawBitmap(wifiBitmap, null, rect, paint)
    wifiBitmap.recycle()

    rect.set(
        /* left = */ dpToPx(294.67f),
        /* top = */ dpToPx(288f),
        /* right = */ dpToPx(294.67f) + dpToPx(61f),
        /* bottom = */ dpToPx(288f) + dpToPx(68.67f)
    )
    val bluetoothBitmap = Uri.parse(rabbit.superWidgetImage?.bluetoothImg).toFile()
        .let(BitmapDecoder::decodeFile2)
    canvas.drawBitmap(bluetoothBitmap, null, rect, paint)
    bluetoothBitmap.recycle()
}

private fun drawCalendar(canvas: Canvas, context: Context, rabbit: SuperWidgetRabbit) {
    val style = Color.parseColor(rabbit.globalTextColor)
    val globalFontName = rabbit.globalFontName
    // Stays null when no calendar text size is set; otherwise it is scaled by the px size of 1.15
    // sp.
    val textSize = rabbit.calendarTextSize?.times(spToPx(1.15f))

    val calendarBitmap = drawCalendarImage(
        context = context,
        scale = 1f,
        style = style,
        fontName = globalFontName,
        isMonth = true,
        fontSize = textSize
    )
    // The calendar spans from 50 dp to the middle of the canvas, so on the 375 dp canvas it is
    // 137.5 dp wide.
    rect.set(
        /* left = */ dpToPx(50f),
        /* top = */ dpToPx(7f),
        /* right = */ canvas.width / 2f,
        /* bottom = */ dpToPx(154f)
    )
    canvas.drawBitmap(calendarBitmap, null, rect, paint)
    calendarBitmap.recycle()
}

private fun drawChronometer(canvas: Canvas, context: Context, rabbit: SuperWidgetRabbit) {
    val chronometerTime = rabbit.chronometerTriggerTime ?: 0L
    var chronometerTitle = rabbit.chronometerTitle ?: ""
    // Titles longer than five characters are cut, so "abcdefg" becomes "abcde...".
    if (chronometerTitle.length > 5) {
        chronometerTitle = chronometerTitle.substring(0, 5) + "..."
    }
    val calendar = CalendarUtils.getCalendarAt(chronometerTime)
    val year = calendar.get(Calendar.YEAR)
    val month = calendar.get(Calendar.MONTH) + 1
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    val dateString = "%04d年%02d月%02d日".format(year, month, day)
    val currentTime = System.currentTimeMillis()
    val duration = currentTime - chronometerTime
    val days = CalendarUtils.toDays(duration)
    // The sign of days chooses the prefix, and the count is printed unsigned with three digits;
    // for days = -12 the text is the first prefix followed by "012".
    val preString = if (days < 0) "还有" else "已经"
    val durationDaysString = "%03d天".format(abs(days))

    val chronometerTitleTextSize = spToPx(25f)
    val smallTextSize = spToPx(15.26f)
    val durationDaysTextSize = spToPx(31.44f)

    MediaUtils.drawTextAligned(
        canvas = canvas,
        text = chronometerTitle,
        x = dpToPx(39f),
        y = dpToPx(390.67f),
        paint = paint,
        textSize = chronometerTitleTextSize
    )

    MediaUtils.drawTextAligned(
        canvas = canvas,
        text = dateString,
        x = dpToPx(39f),
        y = dpToPx(417.33f),
        paint = paint,
        textSize = smallTextSize
    )

    MediaUtils.drawTextAligned(
        canvas = canvas,
        text = preString,
        x = dpToPx(138.33f),
        y = dpToPx(445.67f),
        paint = paint,
        textSize = smallTextSize
    )

    MediaUtils.drawTextAligned(
        canvas = canvas,
        text = durationDaysString,
        x = dpToPx(93f),
        y = dpToPx(478.67f),
        paint = paint,
        textSize = durationDaysTextSize
    )
}

/**
 * Covers the whole canvas, and it is drawn first so that later steps paint over it.
 */
private fun drawBackground(canvas: Canvas, rabbit: SuperWidgetRabbit) {
    rect.set(
        /* left = */ 0f,
        /* top = */ 0f,
        /* right = */ canvas.width * 1f,
        /* bottom = */ canvas.height * 1f,
    )

    val imageUri = Uri.parse(rabbit.superWidgetImage?.backgroundImg)
    val bitmap = imageUri.toFile().let { BitmapDecoder.decodeFile2(it, dpToPxInt(375)) }
    val croppedBackground = MediaUtils.roundCorners(bitmap, Dimens.PADDING_LARGE)
    canvas.drawBitmap(croppedBackground, null, rect, paint)
    bitmap.recycle()
}

private fun drawStorage(canvas: Canvas, context: Context, rabbit: SuperWidgetRabbit) {
    // The storage box has the same size and top edge as the battery box but starts further left,
    // at 213.33 dp; its text sits lower, at 504.67 dp.
    rect.set(
        /* left = */ dpToPx(213.33f),
        /* top = */ dpToPx(372.33f),
        /* right = */ dpToPx(213.33f) + dpToPx(76.67f),
        /* bottom = */ dpToPx(372.33f) + dpToPx(173.33f)
    )
    val batteryBitmap = Uri.parse(rabbit.superWidgetImage?.storageLevel).toFile()
        .let(BitmapDecoder::decodeFile2)
    val batteryText = "${WidgetEventData.availableStoragePercent}%"
    val textSize = spToPx(15.77f)
    canvas.drawBitmap(batteryBitmap, null, rect, paint)
    batteryBitmap.recycle()
    MediaUtils.drawTextAligned(
        canvas = canvas,
        text = batteryText,
        x = rect.centerX(),
        y = dpToPx(504.67f),
        paint = paint,
        textSize = textSize,
        align = Paint.Align.CENTER
    )
}

/**
 * Synchronized because every render mutates the object's shared paint and rect, and concurrent
 * calls would overwrite each other's state.
 */
@Synchronized
fun renderBitmap(context: Context, superWidgetRabbit: SuperWidgetRabbit): Bitmap {
    // Never returns null: if the draw fails, the default background is returned with rounded
    // corners.
    return drawWidget(context, superWidgetRabbit) ?: MediaUtils.roundCorners(
        createDefaultBackgroundBitmap(context, designWidth, designHeight),
        Dimens.PADDING_LARGE
    )
}

private fun drawWidget(context: Context, rabbit: SuperWidgetRabbit): Bitmap? = kotlin.runCatching {
    val widgetBitmap = Bitmap.createBitmap(designWidth, designHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(widgetBitmap)

    // init
    with(paint) {
        // Set before any draw step because every text call reads the typeface and color from this
        // paint; Color.parseColor throws on an unrecognised string, which also leads to the
        // fallback.
        typeface = TypefaceUtils.resolveTypeface(context.assets, rabbit.globalFontName)
        color = Color.parseColor(rabbit.globalTextColor)
    }

    // draw
    drawBackground(canvas, rabbit)
    drawCalendar(canvas, context, rabbit)
    drawChronometer(canvas, context, rabbit)
    drawWifiBluetooth(canvas, rabbit)
    drawStorage(canvas, context, rabbit)
    drawBattery(canvas, rabbit)
    // Returned only when all six steps complete.
    widgetBitmap
}.onFailure {
    ("Fail to draw the supper widget (rabbit): " + it.message).logNoop("SuperWidgetRabbitHelper")
}.getOrNull()
}
