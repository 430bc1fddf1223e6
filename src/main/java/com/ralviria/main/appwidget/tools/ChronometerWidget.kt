/*
 * Renders a countdown or count-up widget as a bitmap. drawChronometer reads the style and asks
 * calcRemainingTime for the day, hour and minute split, the subtitle and the next trigger time. It
 * then builds a rounded background with an optional blur and effect layer, and picks one of three
 * size-specific builders. Each builder returns ChronometerTextInfo entries placed at fractions of
 * the design size, and buildTimeTexts and createTextInfoWithWidth measure numbers with the shared
 * Paint so that unit labels sit right after them. That Paint is shared state: measuring changes
 * its typeface and text size, so drawChronometer sets the typeface again for each entry while
 * drawing.
 */
package com.ralviria.main.appwidget.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import androidx.core.net.toFile
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.DateHelper
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.recycle
import com.ralviria.main.util.spToPx
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import com.ralviria.main.view.appwidget.util.FontRegistry
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import layout.Dimens
import java.util.Calendar
import kotlin.math.abs

/**
 * Builds number-and-unit pairs for days, hours and minutes on one shared baseline. Each number is
 * measured with this Paint, and its unit label starts at the number's x plus that width, so with
 * dayX 93 and a day number measuring 60 px the label starts at 153. Returns six entries in day,
 * hour, minute order.
 */
fun Paint.buildTimeTexts(
    typeface: Typeface, baseLineY: Float,
    restDay: Int, restHour: Int, restMinute: Int,
    dayX: Float, hourX: Float, minuteX: Float
): List<ChronometerTextInfo> {
    // Set before measuring, because createTextInfoWithWidth measures with whatever typeface the
    // Paint holds.
    this.typeface = typeface
    val infos = mutableListOf<ChronometerTextInfo>()
    // day
    val (dayTextInfo, textWidth) = createTextInfoWithWidth(
        typeface = typeface, textSize = spToPx(58f), x = dayX, y = baseLineY,
        align = Paint.Align.LEFT, usingBaseLine = true, text = "$restDay"
    )
    infos += dayTextInfo
    run {
        // The label is plural only above 1, so 0 and 1 both take the singular; hours and minutes
        // below follow the same rule.
        val text = if (restDay > 1) "days" else "day"
        infos += ChronometerTextInfo(
            typeface = typeface, textSize = spToPx(13f),
            x = dayX + textWidth, y = baseLineY,
            align = Paint.Align.LEFT, usingBaseLine = true,
            text = text
        )
    }
    // hour
    val (hourTextInfo, hTextWidth) = createTextInfoWithWidth(
        typeface = typeface, textSize = spToPx(32f), x = hourX, y = baseLineY,
        align = Paint.Align.LEFT, usingBaseLine = true, text = "$restHour"
    )
    infos += hourTextInfo
    run {
        val text = if (restHour > 1) "hours" else "hour"
        infos += ChronometerTextInfo(
            typeface = typeface, textSize = spToPx(13f),
            x = hourX + hTextWidth, y = baseLineY,
            align = Paint.Align.LEFT, usingBaseLine = true,
            text = text
        )
    }
    // minute
    val (minuteTextInfo, mTextWidth) = createTextInfoWithWidth(
        typeface = typeface, textSize = spToPx(32f), x = minuteX, y = baseLineY,
        align = Paint.Align.LEFT, usingBaseLine = true, text = "$restMinute"
    )
    infos += minuteTextInfo
    run {
        val text = if (restMinute > 1) "mins" else "min"
        infos += ChronometerTextInfo(
            typeface = typeface, textSize = spToPx(13f),
            x = minuteX + mTextWidth, y = baseLineY,
            align = Paint.Align.LEFT, usingBaseLine = true,
            text = text
        )
    }
    return infos
}

/**
 * Layout for the large size: title, date and subtitle in a left column, then the time row near the
 * bottom. Every x and y is a fraction of the design size, so with a 1000 px width the left edge is
 * 93.1, hours start at 440.9 and minutes at 714.2.
 */
fun buildLargeTexts(
    context: Context, textPaint: Paint, widgetWidth: Float, widgetHeight: Float,
    title: String, titleFontFile: String?,
    subtitle: String, dateText: String,
    restDay: Int, restHour: Int, restMinute: Int,
    normalFontFile: String?
): List<ChronometerTextInfo> {
    // A null file name arrives from drawChronometer when the style names no font or the default
    // key, and TypefaceUtils decides what that loads.
    val titleFont = TypefaceUtils.loadTypeface(context.assets, titleFontFile)
    val bodyFont = TypefaceUtils.loadTypeface(context.assets, normalFontFile)

    val textCenterX = 0.0931f * widgetWidth
    val texts = mutableListOf<ChronometerTextInfo>()
    // These three lines pass usingBaseLine false, so drawTextLine gets drawOriginAtLeftBottom
    // false for them, unlike the time row.
    val x1 = textCenterX;val y1 = widgetHeight * 0.1558f
    texts += ChronometerTextInfo(
        typeface = titleFont,
        text = title, textSize = spToPx(32f),
        x = x1, y = y1, align = Paint.Align.LEFT, usingBaseLine = false
    )
    val x2 = textCenterX;val y2 = widgetHeight * 0.2808f
    texts += ChronometerTextInfo(
        typeface = bodyFont, textSize = spToPx(20f),
        text = dateText, x = x2, y = y2, align = Paint.Align.LEFT, usingBaseLine = false
    )
    val x7 = textCenterX;val y7 = 0.6172f * widgetHeight
    texts += ChronometerTextInfo(
        typeface = bodyFont, textSize = spToPx(20f),
        text = subtitle, x = x7, y = y7, align = Paint.Align.LEFT, usingBaseLine = false
    )
    // The time row is appended after the date, so the date stays at index 1, which drawChronometer
    // draws translucent.
    texts += textPaint.buildTimeTexts(
        typeface = bodyFont, baseLineY = widgetHeight * 0.8395f,
        restDay = restDay, restHour = restHour, restMinute = restMinute,
        dayX = textCenterX,
        hourX = widgetWidth * 0.4409f,
        minuteX = 0.7142f * widgetWidth
    )
    return texts
}

/**
 * Layout for the middle size: same entry order as the large one, with smaller text, the date
 * right-aligned on the title's line and the time row at 0.8074 of the height.
 */
fun buildMiddleTexts(
    context: Context, textPaint: Paint, widgetWidth: Float, widgetHeight: Float,
    title: String, titleFontFile: String?,
    subtitle: String, dateText: String,
    restDay: Int, restHour: Int, restMinute: Int,
    normalFontFile: String?
): List<ChronometerTextInfo> {
    val titleFont = TypefaceUtils.loadTypeface(context.assets, titleFontFile)
    val bodyFont = TypefaceUtils.loadTypeface(context.assets, normalFontFile)

    val textCenterX = 0.0551f * widgetWidth
    val texts = mutableListOf<ChronometerTextInfo>()
    val x1 = textCenterX;val y1 = widgetHeight * 0.206f
    texts += ChronometerTextInfo(
        typeface = titleFont,
        text = title, textSize = spToPx(16f),
        x = x1, y = y1, align = Paint.Align.LEFT, usingBaseLine = false
    )
    // Mirrors the left margin: with RIGHT alignment, x is the date's right end, one margin in from
    // the right edge.
    val x2 = widgetWidth - textCenterX;val y2 = y1
    texts += ChronometerTextInfo(
        typeface = bodyFont, textSize = spToPx(11f),
        text = dateText, x = x2, y = y2, align = Paint.Align.RIGHT, usingBaseLine = false
    )
    val x7 = textCenterX;val y7 = 0.3512f * widgetHeight
    texts += ChronometerTextInfo(
        typeface = bodyFont, textSize = spToPx(13f),
        text = subtitle, x = x7, y = y7, align = Paint.Align.LEFT, usingBaseLine = false
    )
    texts += textPaint.buildTimeTexts(
        typeface = bodyFont, baseLineY = widgetHeight * 0.8074f,
        restDay = restDay, restHour = restHour, restMinute = restMinute,
        dayX = textCenterX,
        hourX = widgetWidth * 0.4409f,
        minuteX = 0.7142f * widgetWidth
    )
    return texts
}

/**
 * Layout for the small size: only days are shown, so no hour or minute is taken. The title is
 * shortened to fit between equal left and right margins.
 */
fun buildSmallTexts(
    context: Context, textPaint: Paint, widgetWidth: Float, widgetHeight: Float,
    title: String, titleFontFile: String?,
    subtitle: String, dateText: String,
    restDay: Int, normalFontFile: String?
): List<ChronometerTextInfo> {
    val titleFont = TypefaceUtils.loadTypeface(context.assets, titleFontFile)
    val bodyFont = TypefaceUtils.loadTypeface(context.assets, normalFontFile)
    // The Paint keeps this typeface for every measurement below, so the title is measured with the
    // body font even though it is drawn with titleFont.
    textPaint.typeface = bodyFont

    val texts = mutableListOf<ChronometerTextInfo>()
    // Title
    val textCenterX = widgetWidth * 0.1351f
    val x1 = textCenterX;val y1 = widgetHeight * 0.206f
    val titleTextSize = 16f
    val sp15content = title
    textPaint.textSize = spToPx(15f)
    // Width left after a margin on both sides; with a 500 px widget the margin is 67.55 and the
    // limit is 364.9.
    val maxWidthForCustomFont = (widgetWidth - (textCenterX * 2f))
    // Measured at 15sp; a title that fits is drawn at 15sp, a cut one at titleTextSize.
    if (textPaint.measureText(sp15content) > maxWidthForCustomFont) {
        // Cut the title until it fits, then mark the cut with a dot
        for (cutAt in sp15content.length - 1 downTo 0) {
            // Tries ever shorter prefixes and keeps the first, and so the longest, one strictly
            // narrower than the limit; the added dot is not part of that measurement. The empty
            // prefix measures 0, so no title entry is added only when the limit is zero or less.
            val tempString = sp15content.substring(0, cutAt)
            if (textPaint.measureText(tempString) < maxWidthForCustomFont) {
                val finalString = "$tempString."
                texts += ChronometerTextInfo(
                    typeface = titleFont,
                    text = finalString, textSize = spToPx(titleTextSize),
                    x = x1, y = y1, align = Paint.Align.LEFT, usingBaseLine = false
                )
                break
            }
        }
    } else {
        texts += ChronometerTextInfo(
            typeface = titleFont,
            text = title, textSize = spToPx(15f),
            x = x1, y = y1, align = Paint.Align.LEFT, usingBaseLine = false
        )
    }
    // Date
    val x2 = textCenterX;val y2 = widgetHeight * 0.3512f
    val dateTextSize = 10f
    // Unlike the title, the date, subtitle and day entries pass usingBaseLine true.
    texts += ChronometerTextInfo(
        typeface = bodyFont, textSize = spToPx(dateTextSize),
        text = dateText, x = x2, y = y2, align = Paint.Align.LEFT, usingBaseLine = true
    )
    // Subtitle
    val x7 = textCenterX;val y7 = widgetHeight * 0.5135f
    val subtitleTextSize = 12f
    texts += ChronometerTextInfo(
        typeface = bodyFont, textSize = spToPx(subtitleTextSize),
        text = subtitle, x = x7, y = y7, align = Paint.Align.LEFT, usingBaseLine = true
    )
    // Day
    val dayX = textCenterX;val dayY = widgetHeight * 0.8581f
    val dayTextSize  = 40f
    // Besides measuring, this call leaves the Paint's text size at the day size, replacing the
    // 15sp used for the title.
    val (dayTextInfo, dayTextWidth) = textPaint.createTextInfoWithWidth(
        typeface = bodyFont, x = dayX, y = dayY,
        textSize = spToPx(dayTextSize),
        align = Paint.Align.LEFT, usingBaseLine = true,
        text = "$restDay"
    )
    texts += dayTextInfo
    // Above 1 the label is plural; 0 and 1 use the singular, as in buildTimeTexts.
    if (restDay > 1) {
        texts += ChronometerTextInfo(
            typeface = bodyFont, align = Paint.Align.LEFT,
            usingBaseLine = true, text = "days",
            x = dayX + dayTextWidth, y = dayY, textSize = spToPx(12f)
        )
    } else {
        texts += ChronometerTextInfo(
            typeface = bodyFont, align = Paint.Align.LEFT,
            usingBaseLine = true, text = "day",
            x = dayX + dayTextWidth, y = dayY, textSize = spToPx(12f)
        )
    }

    return texts
}

/**
 * Creates the entry and measures its text in one step, and the width lets a caller place the next
 * text right after it. It leaves the Paint's text size at textSize and measures with the Paint's
 * current typeface, so callers set the typeface first.
 */
fun Paint.createTextInfoWithWidth(
    typeface: Typeface, text: String, textSize: Float, align: Paint.Align,
    x: Float, y: Float, usingBaseLine: Boolean
): Pair<ChronometerTextInfo, Float> {
    val info = ChronometerTextInfo(
        typeface = typeface, textSize = textSize, align = align,
        x = x, y = y, usingBaseLine = usingBaseLine,
        text = text
    )
    this.textSize = textSize
    val width = measureText(text)
    return info to width
}

/**
 * Splits the time to or since targetTime into days, hours and minutes, and picks the subtitle and
 * next trigger time. A one-off target yields its absolute distance, one of two subtitles for
 * future or past, and the target itself as the trigger time. A repeating target that has passed is
 * moved to its next occurrence after now, and one still ahead is used as is.
 */
fun calcRemainingTime(
    targetTime: Long,
    cycleUnit: Int?,
    cycleCount: Int?
): ChronometerInformation {
    val timeInformation = ChronometerInformation()
    // Both cycle values must be present, the count positive and the unit nonzero; any other
    // combination is treated as a one-off target.
    val isRepeatingTask =
        cycleUnit != null &&
                cycleCount != null &&
                cycleCount > 0 &&
                cycleUnit != 0

    // Read once so every derived time refers to the same instant.
    val now = System.currentTimeMillis()
    var restTimeInMillis = targetTime - now
    if (isRepeatingTask) {
        // Each helper returns milliseconds from currentTime to the next occurrence, not an
        // absolute time.
        fun calculateNextEventTime(currentTime: Long): Long {
            fun getDailyTrigger(): Long =
                DateHelper.run {
                    val daysBetween = daysBetween(targetTime, currentTime)
                    // The day offset lies between 1 and cycleCount and is never 0, so the result
                    // falls on a later day; with count 3 and 7 days elapsed, 7 % 3 = 1 gives 2
                    // days ahead.
                    val remainingDays = cycleCount!! - (daysBetween % cycleCount)
                    return@run startOfDayPlusDays(currentTime, remainingDays)
                        .timeInMillis - currentTime
                }

            fun getWeeklyTrigger(): Long =
                DateHelper.run {
                    val daysBetween = daysBetween(targetTime, currentTime)
                    // Same as daily with a period of cycleCount weeks; count 2 and 20 elapsed days
                    // give 14 - 6 = 8 days ahead.
                    val remainingDays =
                        cycleCount!! * 7 - (daysBetween % (cycleCount * 7))

                    return@run startOfDayPlusDays(currentTime, remainingDays)
                        .timeInMillis - currentTime
                }

            fun getMonthlyTrigger(): Long =
                DateHelper.run {
                    // Stepping by cycleCount months is left to addMonthsUntil; only the difference
                    // to currentTime is taken here.
                    return@run addMonthsUntil(targetTime, currentTime, cycleCount!!)
                        .timeInMillis - currentTime
                }

            fun getYearlyTrigger(): Long =
                DateHelper.run {
                    // The year offset computed from this lies in 0 to cycleCount - 1: count 2 with
                    // 3 years elapsed gives (2 - 1) % 2 = 1.
                    val yearsBetween = yearsBetween(targetTime, currentTime)
                    // 0 when this is a cycle year, so this year's date is used while it is still
                    // ahead.
                    val remainingYears =
                        (cycleCount!! - (yearsBetween % cycleCount)) % cycleCount

                    val result = startOfYearPlusYears(currentTime, remainingYears)
                    // Calendar.getInstance uses the default time zone, so the target's month and
                    // day are read in local time.
                    val targetCalendar = Calendar.getInstance().apply { timeInMillis = targetTime }
                    // Month and day come from the target, so a yearly event keeps its calendar
                    // date in the chosen year. Once that day has begun, the next cycle year is used.
                    result.apply {
                        set(Calendar.MONTH, targetCalendar.get(Calendar.MONTH))
                        set(Calendar.DAY_OF_MONTH, targetCalendar.get(Calendar.DAY_OF_MONTH))
                        if (timeInMillis <= currentTime) add(Calendar.YEAR, cycleCount)
                    }.timeInMillis - currentTime
                }

            // Units 1 to 4 pick daily, weekly, monthly or yearly. Any other nonzero unit throws,
            // but only when this runs, which happens only once the target has passed.
            return when (cycleUnit) {
                1 -> getDailyTrigger()
                2 -> getWeeklyTrigger()
                3 -> getMonthlyTrigger()
                4 -> getYearlyTrigger()
                else -> throw IllegalArgumentException("Illegal WidgetRepeatUtil")
            }
        }
        // Repeating events always use the subtitle a one-off target gets while it is still in the
        // future.
        timeInformation.subtitle = "还有"
        // after Finish now
        if (restTimeInMillis <= 0L) {
            // Only a passed target is rolled forward, and a target equal to now also counts as
            // passed.
            val nextTriggerTimeRest = calculateNextEventTime(now)
            restTimeInMillis = nextTriggerTimeRest
        }
        // This equals targetTime while the target is still ahead, and otherwise the computed next
        // occurrence.
        timeInformation.nextTriggerTime = now + restTimeInMillis
    } else {
        timeInformation.subtitle = if (restTimeInMillis > 0L) "还有" else "已经"
        timeInformation.nextTriggerTime = targetTime
        // Past targets count up, so the split below always works on a non-negative value.
        restTimeInMillis = abs(restTimeInMillis)
    }
    // Whole units are truncated: 90,061,000 ms gives 1 day, 1 hour and 1 minute, and the leftover
    // second is dropped. The Int divisors fit, since a day is 86,400,000 ms.
    timeInformation.day = (restTimeInMillis / (1000 * 60 * 60 * 24)).toInt()
    timeInformation.hour = (restTimeInMillis % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)).toInt()
    timeInformation.minute = ((restTimeInMillis % (1000 * 60 * 60)) / (1000 * 60)).toInt()
    return timeInformation
}

/**
 * Produces the widget bitmap at the design size for widgetSize: background, optional blur and
 * effect image, then the texts. Throws when triggerTime is null or the size is not small, middle
 * or large.
 */
fun drawChronometer(
    context: Context,
    style: AppWidgetChronometer,
    widgetSize: AppWidget.Size
): Bitmap {
    val chronometerDesignSize = AppWidgetHelper.getWidgetDesignSize(widgetSize)
    val (width, height) = chronometerDesignSize
    val cornerRadius = Dimens.PADDING_LARGE

    val textColor = style.textColor ?: Color.BLACK
    val title = style.title ?: ""
    // A blank name or the default font key leaves the file null, so the builders load the typeface
    // for a null file.
    val titleFontFile = style.titleFontName
        ?.takeUnless { fontName ->
            fontName.isBlank() || fontName == FontRegistry.getDefaultFontKey()
        }
        ?.let { FontRegistry.fontFileOf(it) }

    val normalFontFile = style.normalFontName
        ?.takeUnless { fontName ->
            fontName.isBlank() || fontName == FontRegistry.getDefaultFontKey()
        }
        ?.let { FontRegistry.fontFileOf(it) }
    // Remaining
    val cycleUnit = style.cycleUnit
    val cycleCount = style.cycleCount
    val targetTime = style.triggerTime ?: throw NullPointerException("Trigger time is null.")
    val chronometerInformation = calcRemainingTime(targetTime, cycleUnit, cycleCount)
    val subtitle = chronometerInformation.subtitle
    val restDay = chronometerInformation.day
    val restHour = chronometerInformation.hour
    val restMinute = chronometerInformation.minute
    // The date shown is the next trigger time, so a repeating event shows its upcoming occurrence
    // and a one-off shows its own target, formatted as year, month and day.
    val date = DateHelper.formatDate(
        chronometerInformation.nextTriggerTime,
        DateHelper.createFormat("yyyy年MM月dd日")
    )
    // The background is built at the design size, the pixels the text positions below are
    // fractions of. If the style yields no bitmap, the default background is used.
    val backgroundBitmap = AppWidgetHelper.createBackgroundBitmap(
        appWidget = style,
        width = width.toInt(),
        height = height.toInt()
    ) ?: AppWidgetHelper.createDefaultBackgroundBitmap(
        context = context,
        width = width.toInt(),
        height = height.toInt()
    )
    // The Canvas below draws into this result, so it must be mutable, because Canvas rejects
    // immutable bitmaps.
    val bitmap = MediaUtils.roundCorners(backgroundBitmap, cornerRadius)
    // Copied before anything is drawn, so the blur source holds only the rounded background.
    val blurredBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)

    val canvas = Canvas(bitmap)
    // Nothing in this block runs without an effect image, and the blur is applied only when a
    // background image is also set.
    style.effectImg
        ?.let { effectImg ->
            if (!style.backgroundImg.isNullOrBlank()) {
                val blurred = MediaUtils.fastBlur(
                    sentBitmap = blurredBitmap,
                    radius = 5, down = 4f
                )
                // Clearing first replaces the sharp background instead of blending the blurred
                // copy over it, and drawing into clipBounds scales the blur result over the whole
                // bitmap.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                canvas.drawBitmap(blurred, null, canvas.clipBounds, null)
            }
            // Effect image is laid onto an empty layer of the background's size
            val effectLayer = Bitmap.createBitmap(
                blurredBitmap.width, blurredBitmap.height, Bitmap.Config.ARGB_8888
            )
            // The effect image is overlaid onto a transparent layer the size of the background,
            // and the result, if any, is stretched over the canvas as the blur was.
            val effectBitmap = MediaUtils.overlayBitmapsFully(
                effectLayer,
                BitmapDecoder.decodeFile2(Uri.parse(effectImg).toFile())
            )
            if (effectBitmap != null) {
                canvas.drawBitmap(effectBitmap, null, canvas.clipBounds, null)
            }
        }
    // The copy is released after its last use; the texts are drawn onto bitmap, not onto this
    // copy.
    recycle(blurredBitmap)

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    // Small gets only days, while middle and large also get hours and minutes.
    val texts = when (widgetSize) {
        AppWidget.Size.Small -> {
            buildSmallTexts(
                context, paint, width, height,
                title, titleFontFile, subtitle, date,
                restDay, normalFontFile
            )
        }
        AppWidget.Size.Large -> {
            buildLargeTexts(
                context, paint, width, height,
                title, titleFontFile, subtitle, date,
                restDay, restHour, restMinute, normalFontFile
            )
        }
        AppWidget.Size.Middle -> {
            buildMiddleTexts(
                context, paint, width, height,
                title, titleFontFile, subtitle, date,
                restDay, restHour, restMinute, normalFontFile
            )
        }

        else -> throw UnsupportedOperationException()
    }
    // Entries are drawn in list order, so later entries paint over earlier ones where they
    // overlap.
    texts.forEachIndexed { index, textInfo ->
        paint.color = if (index == 1) {
            // Index 1 is the date line in each builder when a title entry exists. The AND keeps
            // the text color's RGB and caps its alpha at 0x88, so 0xFF336699 becomes 0x88336699.
            0x88_FF_FF_FF.toInt() and textColor
        } else {
            textColor
        }
        // Set per entry because the builders' measuring left the shared Paint with another
        // typeface; size and alignment go to drawTextLine directly.
        paint.typeface = textInfo.typeface

        MediaUtils.drawTextLine(
            canvas = canvas,
            text = textInfo.text, x = textInfo.x, y = textInfo.y,
            paint = paint,
            textSize = textInfo.textSize,
            textAlign = textInfo.align,
            drawOriginAtLeftBottom = textInfo.usingBaseLine
        )
    }

    // The result is the rounded background at the design size with effects and all texts drawn in.
    return bitmap
}
