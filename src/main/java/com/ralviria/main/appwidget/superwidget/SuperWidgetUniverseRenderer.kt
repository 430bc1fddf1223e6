/*
 * Renders the "universe" super widget into a bitmap of the rabbit renderer's design size, using
 * the same flow: renderBitmap calls drawWidget. drawWidget sets the shared paint from the entity,
 * then layers the background, note text, week calendar, chronometer, bluetooth/wifi, battery and
 * brightness onto one canvas. All steps share one Paint and one RectF, so renderBitmap is
 * synchronized, and drawChronometer restores the paint color it changes. If any step throws, the
 * error is logged and a rounded default background is returned instead.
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
import com.ralviria.main.appwidget.superwidget.SuperWidgetRabbitRenderer.designHeight
import com.ralviria.main.appwidget.superwidget.SuperWidgetRabbitRenderer.designWidth
import com.ralviria.main.model.entity.SuperWidgetUniverse
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.logMessage
import com.ralviria.main.util.parseColorOrNull
import com.ralviria.main.util.spToPx
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import layout.Dimens
import kotlin.math.abs

object SuperWidgetUniverseRenderer {

/**
 * drawWidget sets the typeface and global text color; drawChronometer changes the color for its
 * own block and then restores it.
 */
private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
/**
 * Each step overwrites this rectangle before using it.
 */
private val rect = RectF()

private fun drawBattery(canvas: Canvas, universe: SuperWidgetUniverse) {
    // The bottom is measured from the canvas edge, so on the 562 dp canvas it lands at 552.67 dp,
    // giving a box 86 dp wide and 183 dp tall.
    rect.set(
        /* left = */ dpToPx(197f),
        /* top = */ dpToPx(369.67f),
        /* right = */ dpToPx(197f) + dpToPx(86f),
        /* bottom = */ canvas.height - dpToPx(9.33f)
    )
    val batteryBitmap = Uri.parse(universe.superWidgetImage?.batteryLevel).toFile()
        .let(BitmapDecoder::decodeFile2)
    val batteryText = "${WidgetEventData.batteryLevel}%"
    val textSize = dpToPx(20.56f)
    canvas.drawBitmap(batteryBitmap, null, rect, paint)
    MediaUtils.drawTextAligned(
        canvas = canvas,
        text = batteryText,
        x = rect.centerX(),
        y = dpToPx(448f),
        paint = paint,
        textSize = textSize,
        align = Paint.Align.CENTER
    )
    batteryBitmap.recycle()
}

private fun drawWifiBluetooth(canvas: Canvas, universe: SuperWidgetUniverse) {
    // Bluetooth comes first here, at 18.67 dp, and wifi follows at 101.67 dp; the rabbit layout
    // uses the opposite order.
    rect.set(
        /* left = */ dpToPx(18.67f),
        /* top = */ dpToPx(294f),
        /* right = */ dpToPx(18.67f) + dpToPx(83f),
        /* bottom = */ dpToPx(294f) + dpToPx(62.67f)
    )
    val bluetoothBitmap = Uri.parse(universe.superWidgetImage?.bluetoothImg).toFile()
        .let(BitmapDecoder::decodeFile2)
    canvas.drawBitmap(bluetoothBitmap, null, rect, paint)
    bluetoothBitmap.recycle()

    rect.set(
        /* left = */ dpToPx(101.67f),
        /* top = */ dpToPx(294f),
        /* right = */ dpToPx(101.67f) + dpToPx(76.67f),
        /* bottom = */ dpToPx(294f) + dpToPx(62.3f)
    )
    val wifiBitmap = Uri.parse(universe.superWidgetImage?.wifiImg).toFile()
        .let(BitmapDecoder::decodeFile2)
    canvas.drawBitmap(wifiBitmap, null, rect, paint)
    wifiBitmap.recycle()
}

private fun drawBrightness(canvas: Canvas, universe: SuperWidgetUniverse) {
    // Spans from 286.33 dp to 4.33 dp short of the right edge, which is 84.67 dp wide on the 375
    // dp canvas; it shares the battery box's top and bottom.
    rect.set(
        /* left = */ dpToPx(286.33f),
        /* top = */ dpToPx(369.67f),
        /* right = */ canvas.width - dpToPx(4.33f),
        /* bottom = */ canvas.height - dpToPx(9.33f)
    )
    val batteryBitmap = Uri.parse(universe.superWidgetImage?.brightnessLevel).toFile()
        .let(BitmapDecoder::decodeFile2)
    val batteryText = "亮度\n${WidgetEventData.brightnessPercent}%"
    val textSize = spToPx(9.72f)
    canvas.drawBitmap(batteryBitmap, null, rect, paint)
    MediaUtils.drawTextAligned(
        canvas = canvas,
        text = batteryText,
        x = rect.centerX(),
        y = dpToPx(502f),
        paint = paint,
        textSize = textSize,
        align = Paint.Align.CENTER,
    )

    batteryBitmap.recycle()
}

private fun drawWeek(canvas: Canvas, context: Context, universe: SuperWidgetUniverse) {
    // The week calendar is stretched into a 134.33 x 136 dp box at (211.6, 215.87).
    rect.set(
        /* left = */ dpToPx(211.6f),
        /* top = */ dpToPx(215.87f),
        /* right = */ dpToPx(211.6f) + dpToPx(134.33f),
        /* bottom = */ dpToPx(215.87f) + dpToPx(136f)
    )

    val style = Color.parseColor(universe.globalTextColor)
    val globalFontName = universe.globalFontName
    // Stays null when no calendar text size is set; otherwise it is scaled by the px size of 1.2
    // sp.
    val textSize = universe.calendarTextSize?.times(spToPx(1.2f))
    // Uses the week color if set, then the parsed global color, and finally black.
    val textColor = universe.weekTextColor ?: universe.globalTextColor.parseColorOrNull() ?: Color.BLACK

    val calendarBitmap = drawCalendarImage(
        context = context,
        scale = 1f,
        style = style,
        fontName = globalFontName,
        isMonth = false,
        fontSize = textSize,
        textColor = textColor
    )
    canvas.drawBitmap(calendarBitmap, null, rect, paint)
    calendarBitmap.recycle()
}

private fun drawChronometer(canvas: Canvas, universe: SuperWidgetUniverse) {
    val chronometerTime = universe.chronometerTriggerTime ?: 0L
    var chronometerTitle = universe.chronometerTitle ?: ""
    // Titles longer than five characters are cut, so "abcdefg" becomes "abcde...".
    if (chronometerTitle.length > 5) {
        chronometerTitle = chronometerTitle.substring(0, 5) + "..."
    }
    val dateString = CalendarUtils.formatDate("yyyy年MM月dd日", chronometerTime)
    val currentTimeMillis = System.currentTimeMillis()
    val diffTime = currentTimeMillis - chronometerTime
    // A trigger time in the future makes diffTime negative and selects the first prefix; the day
    // and hour counts then use the absolute difference.
    val preString = if (diffTime < 0) "还有" else "已经"
    val textDayCount = CalendarUtils.toDays(abs(diffTime))
    val durationDaysString = "%03d天".format(textDayCount)
    // Hours left over after whole days: for a difference of 90,000,000 ms, 90,000,000 / 3,600,000
    // = 25 hours, and 25 % 24 = 1, printed as "01".
    val textHourCount: String = "%02d小时".format(abs(diffTime) / 3_600_000L % 24)

    val chronometerTitleTextSize = spToPx(25f)
    val smallTextSize = spToPx(15.26f)
    val durationDaysTextSize = spToPx(31.44f)
    val textHourTextSize = spToPx(13.89f)

    // draw text
    val originTextColor = paint.color
    // Sets a fixed color on the shared paint for this block; each call below also passes
    // chronometerTextColor.
    paint.color = Color.parseColor("#FFF8BB")
    MediaUtils.drawTextAligned(
        canvas = canvas,
        text = chronometerTitle,
        x = dpToPx(36f),
        y = dpToPx(394f),
        paint = paint,
        textSize = chronometerTitleTextSize,
        color = universe.chronometerTextColor,
    )

    MediaUtils.drawTextAligned(
        canvas = canvas,
        text = dateString,
        x = dpToPx(36f),
        y = dpToPx(420.67f),
        paint = paint,
        textSize = smallTextSize,
        color = universe.chronometerTextColor,
    )

    MediaUtils.drawTextAligned(
        canvas = canvas,
        text = preString,
        x = dpToPx(135.33f),
        y = dpToPx(449f),
        paint = paint,
        textSize = smallTextSize,
        color = universe.chronometerTextColor,
    )

    MediaUtils.drawTextAligned(
        canvas = canvas,
        text = durationDaysString,
        x = dpToPx(90.67f),
        y = dpToPx(470.67f),
        paint = paint,
        textSize = durationDaysTextSize,
        color = universe.chronometerTextColor,
    )

    MediaUtils.drawTextAligned(
        canvas = canvas,
        text = textHourCount,
        x = dpToPx(116f),
        y = dpToPx(497.33f),
        paint = paint,
        textSize = textHourTextSize,
        color = universe.chronometerTextColor,
    )
    // Without this restore, every later step would inherit the fixed chronometer color.
    paint.color = originTextColor
}

private fun drawNote(canvas: Canvas, universe: SuperWidgetUniverse) {
    // The note area is 369 x 174 dp starting at (4.67, 12.33), almost the full canvas width.
    rect.set(
        /* left = */ dpToPx(4.67f),
        /* top = */ dpToPx(12.33f),
        /* right = */ dpToPx(4.67f) + dpToPx(369f),
        /* bottom = */ dpToPx(12.33f) + dpToPx(174f)
    )
    val noteText = universe.noteText ?: ""
    // An empty or null note still splits into one empty line, so the loop always runs at least
    // once.
    val lines = noteText.split("\n")
    val textSize = spToPx(23.33f)
    // A fixed sample is measured once, so every line gets the same height whatever its content.
    val measureTextSize = MediaUtils.measureTextSize(paint, "你好世界", textSize)
    val lineHeight = measureTextSize.second.toFloat()
    // Starts half the block height above the centre: with three lines of height h, they are drawn
    // at centerY − 1.5h, − 0.5h and + 0.5h.
    var textY = rect.centerY() - (lines.size / 2f) * lineHeight
    for ((i, line) in lines.withIndex()) {
        MediaUtils.drawTextAligned(
            canvas = canvas,
            text = line,
            x = rect.centerX(),
            y = textY + i * lineHeight,
            paint = paint,
            textSize = textSize,
            align = Paint.Align.CENTER,
        )
    }
}

private fun drawBackground(canvas: Canvas, universe: SuperWidgetUniverse) {
    rect.set(
        /* left = */ 0f,
        /* top = */ 0f,
        /* right = */ canvas.width * 1f,
        /* bottom = */ canvas.height * 1f,
    )

    val imageUri = Uri.parse(universe.superWidgetImage?.backgroundImg)
    val bitmap = imageUri.toFile().let { BitmapDecoder.decodeFile2(it, dpToPxInt(375)) }
    val croppedBitmap = MediaUtils.roundCorners(bitmap, Dimens.PADDING_LARGE)
    canvas.drawBitmap(croppedBitmap, null, rect, paint)
    bitmap.recycle()
    // Both the decoded bitmap and the rounded bitmap are freed, because the canvas already holds
    // their pixels.
    croppedBitmap.recycle()
}

/**
 * Synchronized because every render mutates the shared paint and rect.
 */
@Synchronized
fun renderBitmap(context: Context, superWidgetUniverse: SuperWidgetUniverse): Bitmap {
    // Never returns null: on failure, the default background at the design size is rounded and
    // returned.
    return drawWidget(context, superWidgetUniverse) ?: MediaUtils.roundCorners(
        createDefaultBackgroundBitmap(
            context,
            designWidth,
            designHeight
        ),
        Dimens.PADDING_LARGE
    )
}

private fun drawWidget(context: Context, universe: SuperWidgetUniverse): Bitmap? = kotlin.runCatching {
    val widgetBitmap = Bitmap.createBitmap(
        designWidth,
        designHeight,
        Bitmap.Config.ARGB_8888,
    )
    val canvas = Canvas(widgetBitmap)

    // init
    with(paint) {
        // Set before drawing because every text step reads from this paint; an unparseable
        // globalTextColor throws here and leads to the fallback.
        typeface = TypefaceUtils.resolveTypeface(context.assets, universe.globalFontName)
        color = Color.parseColor(universe.globalTextColor)
    }

    // draw
    drawBackground(canvas, universe)
    // The background has just been drawn; each later step paints over the earlier ones, so this
    // call order sets the layering.
    drawNote(canvas, universe)
    drawWeek(canvas, context, universe)
    drawChronometer(canvas, universe)
    drawWifiBluetooth(canvas, universe)
    drawBattery(canvas, universe)
    drawBrightness(canvas, universe)
    widgetBitmap
}.onFailure {
    ("Fail to draw the super widget (universe): " + it.message).logMessage()
}.getOrNull()
}
