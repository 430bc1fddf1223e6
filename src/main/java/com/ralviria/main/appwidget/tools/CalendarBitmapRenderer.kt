/*
 * Renders the calendar widget artwork into Bitmaps with Canvas and Paint. createCalendarBitmap
 * builds the background, optionally blurred and overlaid with an effect image, and rounds its
 * corners. It then asks getHeaderRect and getCalendarRect where each block goes, and merges into
 * it a month grid or date header, plus a date header or content image. The public builders all
 * funnel into drawMonthCalendar or drawDateHeader, which size text from the screen width through
 * the per-size get* tables and place glyphs through drawCenteredText and drawDayNumber. Every size
 * table accepts only Small, Middle and Large and throws UnsupportedOperationException otherwise.
 */
package com.ralviria.main.appwidget.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.net.Uri
import androidx.core.net.toFile
import com.ralviria.main.util.DensityUtils
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.logError
import com.ralviria.main.util.safeRecycle
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import com.ralviria.main.view.appwidget.util.FontRegistry
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import java.util.Calendar
import layout.Dimens

/**
 * Holds no fields, so calls share nothing between them.
 */
object CalendarBitmapRenderer {

/**
 * Keeps the RGB bits and bitwise-ANDs the alpha with 0x99, which is not a proportional fade: alpha
 * 0xFF becomes 0x99, 0x80 stays 0x80, and 0x66 becomes 0x00. Example: 0xFF336699 becomes
 * 0x99336699. Used to dim the weekday initials and the lunar line.
 */
fun maskColorBits(color: Int) = 0x99FFFFFF.toInt() and color

/** 小日历 */
fun drawSmallMonthCalendar(
    context: Context,
    scale: Float,
    color: Int,
    fontName: String?,
    showMonthTitle: Boolean = true,
    monthAlign: Paint.Align = Paint.Align.LEFT
): Bitmap {
    // Both insets come from the same 0.029333333 fraction of the screen width.
    val padding = DensityUtils.roundToPx(getScreenWidth(context) * 0.029333333f)
    val leftOffset = DensityUtils.roundToPx(getScreenWidth(context) * 0.029333333f)
    val size = AppWidget.Size.Small
    val (sWidth, _) = AppWidgetHelper.getScaledSizeInPixels(context, size)
    // Arguments after monthAlign are positional. 2f becomes calendarScale and the scale parameter
    // becomes aspectRatio, so scale 1f yields a square bitmap. leftOffset fills leftOffset, and
    // padding fills both topOffset and rightOffset.
    return drawMonthCalendar(
        context,
        size,
        color,
        fontName,
        showMonthTitle,
        monthAlign,
        2f,
        scale,
        widthUnits = sWidth,
        leftOffset,
        padding,
        padding
    )
}

fun drawCompactCalendar(
    context: Context,
    scale: Float,
    color: Int,
    maskedColor: Int = color,
    fontName: String?,
    showMonthTitle: Boolean = true,
    monthAlign: Paint.Align = Paint.Align.LEFT,
    overrideTextSize: Float? = null,
    overrideWeekdayColor: Int = color
): Bitmap {
    val size = AppWidget.Size.Small
    val (sWidth, _) = AppWidgetHelper.getScaledSizeInPixels(context, size)
    // Same path as drawSmallMonthCalendar, with scale again used as aspectRatio, but with zero
    // left, top and right offsets, so the grid spans the full bitmap width. The two override
    // values pass straight through to the grid's text size and weekday colour.
    return drawMonthCalendar(
        context,
        size,
        color,
        fontName,
        showMonthTitle,
        monthAlign,
        2f,
        scale,
        widthUnits = sWidth,
        0,
        0,
        0,
        overrideTextSize,
        overrideWeekdayColor
    )
}

/**
 * Calendar of the super widgets: the month grid when isMonth, else the date header. fontSize
 * overrides the grid's text size and textColor its weekday colour (and colours the header).
 */
fun drawCalendarImage(
    context: Context,
    scale: Float,
    style: Int,
    fontName: String?,
    isMonth: Boolean = true,
    fontSize: Float? = null,
    textColor: Int = style
): Bitmap = if (isMonth) {
    drawCompactCalendar(
        context, scale, style,
        fontName = fontName,
        overrideTextSize = fontSize,
        overrideWeekdayColor = textColor
    )
} else {
    // In header mode the style argument is not used; only textColor colours the text.
    drawWidgetHeader(context, textColor, fontName)
}

fun drawWidgetHeader(
    context: Context,
    color: Int,
    fontName: String?
): Bitmap {
    val size = AppWidget.Size.Small
    val (sWidth, _) = AppWidgetHelper.getScaledSizeInPixels(context, size)
    // Rendered at scale 2 with aspectRatio 1.1, so the bitmap is twice the Small width wide and
    // that width divided by 1.1 tall. getCalendarRect sizes its detail block with the same 1.1
    // ratio.
    return drawDateHeader(
        context,
        size,
        color,
        fontName,
        2f,
        1.1f,
        widthUnits = sWidth
    )
}

/**
 * Draws an optional month title above a seven-column grid: one row of weekday initials, then the
 * days of the current month with today circled. Geometry comes from widthUnits times
 * calendarScale. leftOffset and rightOffset narrow the grid, while topOffset only shifts it down.
 */
fun drawMonthCalendar(
    context: Context,
    size: AppWidget.Size,
    color: Int,
    fontName: String?,
    showMonthTitle: Boolean = true,
    monthAlign: Paint.Align = Paint.Align.LEFT,
    calendarScale: Float,
    aspectRatio: Float = 1.0f,
    widthUnits: Int,
    leftOffset: Int = 0,
    topOffset: Int = 0,
    rightOffset: Int = 0,
    overrideTextSize: Float? = null,
    overrideWeekdayColor: Int = color
): Bitmap {

    // Text sizes scale with screen width times calendarScale, not with the bitmap width. Example:
    // a screen width of 1080 at scale 2 gives 2160, so a Small title is about 46 px.
    val scaledScreenWidth = getScreenWidth(context) * calendarScale
    val contentWidth = widthUnits * calendarScale
    val leftOffsetPx = leftOffset * calendarScale
    // The height comes only from the width and aspectRatio. The grid height is computed separately
    // and is not clamped to it.
    val contentHeight = DensityUtils.roundToPx(contentWidth / aspectRatio)
    // Example: widthUnits 300 at scale 2 gives contentWidth 600. Offsets of 10 each scale to 20,
    // which leaves contentLeftWidth 560, columnWidth 80 and, for Small, gridHeight 560 / 1.1 ≈
    // 509.
    val contentLeftWidth = contentWidth - leftOffsetPx - rightOffset * calendarScale
    val gridHeight = getGridHeight(size, contentLeftWidth)

    val bitmap =
        Bitmap.createBitmap(
            DensityUtils.roundToPx(contentWidth),
            contentHeight,
            Bitmap.Config.ARGB_8888
        )

    val canvas = Canvas(bitmap)
    // Every later coordinate is relative to this shifted origin, and the title-band translate
    // below stacks on top of it.
    canvas.translate(leftOffsetPx, topOffset * calendarScale)

    // A null, blank or default font key leaves fontFileName null, so all three paints get whatever
    // loadTypeface returns when no file is given.
    val canUseCustomFont = !fontName.isNullOrBlank() && fontName != FontRegistry.getDefaultFontKey()
    val resolvedFontName = if (canUseCustomFont) fontName else null
    val fontFileName = resolvedFontName?.let { FontRegistry.fontFileOf(it) }

    // datePaint (bold, full colour) draws the day numbers and the today circle, and it also
    // measures the two-digit width. weekDayPaint carries the dimmed colour, and todayPaint draws
    // the month title. overrideTextSize, when given, replaces all three sizes at once.
    val datePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFakeBoldText = true
        this.color = color
        textSize = overrideTextSize ?: getTitleTextSize(size, scaledScreenWidth)
        typeface = TypefaceUtils.loadTypeface(context.assets, fontFileName)
        isAntiAlias = true
    }

    val weekDayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = maskColorBits(overrideWeekdayColor)
        textSize = overrideTextSize ?: getWeekdayTextSize(size, scaledScreenWidth)
        typeface = TypefaceUtils.loadTypeface(context.assets, fontFileName)
        isAntiAlias = true
    }

    val todayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFakeBoldText = true
        this.color = color
        textSize = overrideTextSize ?: getDateTextSize(size, scaledScreenWidth)
        typeface = TypefaceUtils.loadTypeface(context.assets, fontFileName)
        isAntiAlias = true
    }

    val today = Calendar.getInstance()

    val columnWidth = contentLeftWidth / 7

    val chineseMonthString = CalendarUtils.getChineseMonthName(today)

    // The title band height is the spacing factor × gridHeight / 7. Example: with gridHeight 509
    // on Small, 1.5 × 509 / 7 ≈ 109 px. It is zero when the title is hidden, so the grid starts at
    // the top.
    val topExtra =
        if (showMonthTitle) getSpacingFactor(size) * gridHeight / 7 else 0f

    if (showMonthTitle) {
        val width = todayPaint.measureText(chineseMonthString)
        val bounds = Rect()
        todayPaint.getTextBounds(chineseMonthString, 0, chineseMonthString.length, bounds)
        // The title baseline sits at half the band plus this padding; it is not centred on the
        // band by glyph bounds.
        val y = getPaddingScale(size, scaledScreenWidth)

        val twoDigitWidth = datePaint.measureText("20")
        // Each branch pairs an X correction with a (centre X, half band) pair, because
        // drawCenteredText centres at X. LEFT centres at width / 2, which puts the title's left
        // edge at 0. It then shifts by (columnWidth − twoDigitWidth) / 2 − bounds.left so that
        // edge lines up with a two-digit number centred in the first column. Example: columnWidth
        // 80 and twoDigitWidth 40 shift it by 20 minus the left bearing. RIGHT mirrors this
        // against the last column, and CENTER uses the grid midpoint.
        val alignment = when (monthAlign) {
            Paint.Align.LEFT ->
                (columnWidth - twoDigitWidth) / 2 - bounds.left to
                    (width / 2 to topExtra / 2)

            Paint.Align.CENTER ->
                0f to (contentLeftWidth / 2 to topExtra / 2)

            Paint.Align.RIGHT ->
                -(columnWidth - twoDigitWidth) / 2 + bounds.left to
                    ((contentLeftWidth - width / 2) to topExtra / 2)
        }
        val (compX, baseY) = alignment
        drawCenteredText(
            canvas, todayPaint,
            chineseMonthString,
            baseY.first + compX, baseY.second + y
        )

        // Moves the grid below the title band. blocksHeight subtracts the same amount, so the rows
        // share what is left of gridHeight.
        canvas.translate(0f, topExtra)
    }

    val blocksHeight = gridHeight - topExtra
    // Rows are blocksHeight / 6 apart and drawn at their centres. Example: (509 − 109) / 6 ≈ 67
    // px. Row 0 holds the initials, and day rows start at row 1.
    val spacing = blocksHeight / 6

    val weekDayInitials = "SMTWTFS"
    // day never reaches 7 here, so day % 7 is the column and day / 7 is always 0. The initials go
    // in string order, one per column, in a single row.
    for (day in 0..6) {
        val startX = columnWidth / 2 + day % 7 * columnWidth
        val startY = spacing / 2 + day / 7 * spacing
        val weekday = weekDayInitials[day]
        drawDayNumber(canvas, weekday.toString(), startX, startY, weekDayPaint)
    }

    val daysInMonth = CalendarUtils.getMonthLength(today)
    // start is used as the cell index of day 1, and end is the cell index of the month's last day.
    val start = CalendarUtils.getFirstDayOffset(today, 1)

    val end = start + daysInMonth - 1

    // Cells run left to right across rows, in column day % 7 and row day / 7 + 1. Example with
    // start 3: cell 3 draws 1 in column 3, row 1, and cell 10 draws 8 in column 3, row 2. With 31
    // days, end 33 lands in column 5, row 5.
    for (day in start..end) {
        val startX = columnWidth / 2 + day % 7 * columnWidth
        val startY = spacing / 2 + (day / 7 + 1) * spacing
        val dayNumber = day + 1 - start
        // Compared with a fresh Calendar's day of month, so the circle marks today's number in
        // this month's grid.
        if (dayNumber == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
            drawDayNumber(canvas, dayNumber.toString(), startX, startY, datePaint, true)
        } else {
            drawDayNumber(canvas, dayNumber.toString(), startX, startY, datePaint)
        }
    }

    return bitmap
}

/**
 * Sets CENTER alignment on the caller's paint, and it stays set afterwards. startY is used as the
 * baseline, so text is centred horizontally only; the measured bounds do not affect the position.
 */
fun drawCenteredText(
    canvas: Canvas,
    textPaint: Paint,
    day: String,
    startX: Float,
    startY: Float
) {
    textPaint.textAlign = Paint.Align.CENTER
    val rect = Rect()
    textPaint.getTextBounds(day, 0, day.length, rect)
    canvas.drawText(
        day,
        startX,
        startY,
        textPaint
    )
}

/**
 * Centres the text's glyph box on (startX, startY) on both axes. For today it first fills a circle
 * of radius 1.1 × glyph height in textPaint's colour. It then draws the number with a separate
 * paint in the inverted, fully opaque colour, so the number shows on the circle.
 */
fun drawDayNumber(
    canvas: Canvas,
    day: String,
    startX: Float,
    startY: Float,
    textPaint: Paint,
    isToday: Boolean = false
) {
    val rect = Rect()
    textPaint.textAlign = Paint.Align.CENTER
    textPaint.getTextBounds(day, 0, day.length, rect)

    if (isToday) {
        // 画圆
        canvas.drawCircle(
            startX,
            startY,
            (rect.height() * 1.1f),
            textPaint
        )
    }
    val todayPaint = if (isToday) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            color = invertColor(textPaint.color)
            textSize = textPaint.textSize
            typeface = textPaint.typeface
            isAntiAlias = true
        }
    } else {
        textPaint
    }

    // 上下缩放差值
    val verticalAlignment = rect.height() / 2 - rect.bottom
    canvas.drawText(
        day,
        startX,
        startY + verticalAlignment,
        todayPaint
    )
}

/**
 * 大组件
 * @param color used for text
 */
fun drawLargeMonthCalendar(
    context: Context,
    scale: Float,
    color: Int,
    fontName: String?,
    showMonthTitle: Boolean = true,
    monthAlign: Paint.Align = Paint.Align.LEFT
): Bitmap {
    val padding = DensityUtils.roundToPx(getScreenWidth(context) * 0.04f)
    val leftOffset = DensityUtils.roundToPx(getScreenWidth(context) * 0.021333333f)
    val size = AppWidget.Size.Large
    val (sWidth, _) = AppWidgetHelper.getScaledSizeInPixels(context, size)
    // Arguments after monthAlign are positional: 2f becomes calendarScale and scale becomes
    // aspectRatio. padding fills both leftOffset and rightOffset, and the local value named
    // leftOffset becomes topOffset.
    return drawMonthCalendar(
        context,
        size,
        color,
        fontName,
        showMonthTitle,
        monthAlign,
        2f,
        scale,
        widthUnits = sWidth,
        padding,
        leftOffset,
        padding
    )
}

/**
 * Draws the day of month with two text lines below it, all centered horizontally.
 */
fun drawDateHeader(
    context: Context,
    widgetSize: AppWidget.Size,
    color: Int,
    fontName: String?,
    scale: Float,
    aspectRatio: Float,
    widthUnits: Int
): Bitmap {
    val scaledScreenWidth = getScreenWidth(context) * scale

    val width = widthUnits * scale
    val height = DensityUtils.roundToPx(width / aspectRatio)
    val bitmap =
        Bitmap.createBitmap(DensityUtils.roundToPx(width), height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val today = Calendar.getInstance()
    val canUseCustomFont = !fontName.isNullOrBlank() && fontName != FontRegistry.getDefaultFontKey()
    val resolvedFontName = if (canUseCustomFont) fontName else null
    val fontFileName = resolvedFontName?.let { FontRegistry.fontFileOf(it) }
    val centerX = width / 2f
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = getBigDateTextSize(widgetSize, scaledScreenWidth)
        isFakeBoldText = true
        this.color = color
        typeface = TypefaceUtils.loadTypeface(context.assets, fontFileName)
        isAntiAlias = true
    }
    // date
    val dateStr = today.get(Calendar.DAY_OF_MONTH).toString().run {
        // 补齐两位
        if (length < 2) "0$this" else this
    }
    // Baselines are fractions of the width, not the height: 0.527, 0.709 and 0.824. With
    // aspectRatio 1.1 the height is about 0.909 × width, so the last baseline stays inside the
    // bitmap.
    drawCenteredText(
        canvas,
        textPaint,
        dateStr,
        centerX,
        width * 0.527027f
    )
    // One paint is restyled in place between lines, so each restyle must come before its draw. The
    // lunar line is dimmed through maskColorBits and is not bold.
    textPaint.apply {
        textSize = getWeekTextSize(widgetSize, scaledScreenWidth)
        this.color = maskColorBits(color)
        isFakeBoldText = false
    }
    drawCenteredText(
        canvas, textPaint, CalendarUtils.getLunarText(),
        centerX,
        width * 0.7094595f
    )
    // Restores full colour and bold for the weekday line; without this it would inherit the dimmed
    // lunar style.
    textPaint.apply {
        textSize = getMonthTextSize(widgetSize, scaledScreenWidth)
        this.color = color
        isFakeBoldText = true
    }
    drawCenteredText(
        canvas,
        textPaint,
        CalendarUtils.getWeekdayChineseFull(),
        centerX,
        width * 0.8243243f
    )
    return bitmap
}

/**
 * Evaluated left to right as (0xFF000000 and color) or color.inv(). The alpha bits OR with their
 * own complement and become 0xFF, while RGB is simply inverted. Examples: 0xFF336699 → 0xFFCC9966
 * and 0x80FFFFFF → 0xFF000000.
 */
fun invertColor(color: Int) = 0xFFFFFF.inv() and color or color.inv()

/**
 * Each text-size table multiplies a width already scaled by calendarScale by a per-size fraction,
 * and Small and Middle share a value. Example: 2160 × 0.021333333 ≈ 46 px for a Small title.
 */
fun getTitleTextSize(size: AppWidget.Size, screenWidth: Float): Float {
    return when (size) {
        AppWidget.Size.Small ->
            screenWidth * 0.021333333f
        AppWidget.Size.Middle ->
            screenWidth * 0.021333333f
        AppWidget.Size.Large ->
            screenWidth * 0.029333333f
        else -> throw UnsupportedOperationException()
    }
}

/**
 * Sizes the day numbers and the month title. Examples: 2160 × 0.026666667 ≈ 57.6 px on Small, and
 * 2160 × 0.037333332 ≈ 80.6 px on Large.
 */
fun getDateTextSize(size: AppWidget.Size, screenWidth: Float): Float {
    return when (size) {
        AppWidget.Size.Small ->
            screenWidth * 0.026666667f
        AppWidget.Size.Middle ->
            screenWidth * 0.026666667f
        AppWidget.Size.Large ->
            screenWidth * 0.037333332f
        else -> throw UnsupportedOperationException()
    }
}

/**
 * Uses the same fractions as getTitleTextSize, so the initials match the title size unless
 * overridden.
 */
fun getWeekdayTextSize(size: AppWidget.Size, screenWidth: Float): Float {
    return when (size) {
        AppWidget.Size.Small ->
            screenWidth * 0.021333333f
        AppWidget.Size.Middle ->
            screenWidth * 0.021333333f
        AppWidget.Size.Large ->
            screenWidth * 0.029333333f
        else -> throw UnsupportedOperationException()
    }
}

/**
 * Sizes the big day-of-month line in drawDateHeader. The fraction is the same for every supported
 * size, e.g. 2160 × 0.192 ≈ 415 px.
 */
fun getBigDateTextSize(size: AppWidget.Size, screenWidth: Float): Float {
    return when (size) {
        AppWidget.Size.Small ->
            screenWidth * 0.192f
        AppWidget.Size.Middle ->
            screenWidth * 0.192f
        AppWidget.Size.Large ->
            screenWidth * 0.192f
        else -> throw UnsupportedOperationException()
    }
}

/**
 * Sizes the lunar line in drawDateHeader.
 */
fun getWeekTextSize(size: AppWidget.Size, screenWidth: Float): Float {
    return when (size) {
        AppWidget.Size.Small ->
            screenWidth * 0.029333333f
        AppWidget.Size.Middle ->
            screenWidth * 0.029333333f
        AppWidget.Size.Large ->
            screenWidth * 0.029333333f
        else -> throw UnsupportedOperationException()
    }
}

/**
 * Sizes the full weekday-name line drawn last in drawDateHeader, using the same fraction as the
 * lunar line.
 */
fun getMonthTextSize(size: AppWidget.Size, screenWidth: Float): Float {
    return when (size) {
        AppWidget.Size.Small ->
            screenWidth * 0.029333333f
        AppWidget.Size.Middle ->
            screenWidth * 0.029333333f
        AppWidget.Size.Large ->
            screenWidth * 0.029333333f
        else -> throw UnsupportedOperationException()
    }
}

/**
 * Derives grid height from usable width. Small and Middle give a 1.1 width-to-height grid (560 →
 * ≈509), while Large gives a flatter one (560 → ≈291).
 */
fun getGridHeight(size: AppWidget.Size, contentLeftWidth: Float): Float {
    return when (size) {
        AppWidget.Size.Small ->
            contentLeftWidth / 1.1f
        AppWidget.Size.Middle ->
            contentLeftWidth / 1.1f
        AppWidget.Size.Large ->
            contentLeftWidth / 1.9247311f
        else -> throw UnsupportedOperationException()
    }
}

/**
 * Multiplies gridHeight / 7 to size the month title band.
 */
fun getSpacingFactor(size: AppWidget.Size): Float {
    return when (size) {
        AppWidget.Size.Small ->
            1.5f
        AppWidget.Size.Middle ->
            1.5f
        AppWidget.Size.Large ->
            1.6f
        else -> throw UnsupportedOperationException()
    }
}

/**
 * Extra downward offset for the month title's baseline, added to half the title band.
 */
fun getPaddingScale(size: AppWidget.Size, screenWidth: Float): Float {
    return when (size) {
        AppWidget.Size.Small ->
            screenWidth * 0.013333334f
        AppWidget.Size.Middle ->
            screenWidth * 0.013333334f
        AppWidget.Size.Large ->
            screenWidth * 0.010666667f
        else -> throw UnsupportedOperationException()
    }
}

/**
 * Composes a full widget image: background, effects and rounded corners first, then the calendar
 * blocks. SuperLarge is rejected up front. An exception inside the try is logged, and the rounded
 * background is returned without the calendar.
 */
fun createCalendarBitmap(
    context: Context,
    style: AppWidgetCalendar,
    widgetSize: AppWidget.Size
): Bitmap {
    if (widgetSize == AppWidget.Size.SuperLarge) {
        throw UnsupportedOperationException()
    }
    val (width, height) = AppWidgetHelper.getScaledSizeInPixels(context, widgetSize, 2f)
    // Passed to roundCorners for both the outer image and the content image.
    val scale = Dimens.PADDING_LARGE
    val detailTextColor = style.textColor ?: Color.BLACK

    // Uses the style's background when createBackgroundBitmap returns one, and otherwise the
    // default background. Both are requested at the widget size scaled by 2.
    var backgroundBitmap = AppWidgetHelper.createBackgroundBitmap(
        style,
        width,
        height
    ) ?: AppWidgetHelper.createDefaultBackgroundBitmap(
        context,
        width,
        height
    )

    // A mutable ARGB_8888 copy keeps the unmodified pixels as the blur and size source, because
    // the canvas below draws into backgroundBitmap itself.
    val scaledBackgroundBitmap =
        backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true)
    val canvas = Canvas(backgroundBitmap)

    // Runs only when both an effect image and a background image are set. The canvas is cleared
    // and then filled with a blurred copy stretched over its bounds.
    if (style.effectImg != null &&
        !style.backgroundImg.isNullOrBlank()
    ) {
        val drawBitmap: Bitmap = MediaUtils
            .fastBlur(scaledBackgroundBitmap, 5, 4f)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.drawBitmap(
            drawBitmap,
            null,
            canvas.clipBounds,
            null
        )
    }
    // The effect image is laid over a transparent bitmap of the background's size, and that result
    // is stretched over the canvas. A null overlay result draws nothing.
    if (style.effectImg != null) {
        val emptyBitmap =
            Bitmap.createBitmap(
                scaledBackgroundBitmap.width,
                scaledBackgroundBitmap.height,
                Bitmap.Config.ARGB_8888
            )
        val drawBitmap: Bitmap? = MediaUtils
            .overlayBitmapsFully(
                emptyBitmap,
                BitmapDecoder.decodeFile2(Uri.parse(style.effectImg).toFile())
            )
        drawBitmap?.let {

            canvas.drawBitmap(
                it,
                null,
                canvas.clipBounds,
                null
            )
        }
    }

    // The copy is needed only by the two effect steps, so it is recycled once they are done.
    scaledBackgroundBitmap.safeRecycle()

    // From here on only the rounded result is used, since backgroundBitmap is recycled right after
    // roundCorners returns.
    var scaledOuterBitmap = MediaUtils.roundCorners(backgroundBitmap, scale)
    backgroundBitmap.safeRecycle()

    try {
        // showCalendarDetail must be exactly 1 to select the date-header layout. Null or any other
        // value selects the grid or image layout.
        val isCalendarDetailsShown = (style.showCalendarDetail == 1)
        // For Middle, getHeaderRect throws IllegalArgumentException unless textAlign is 0 or 1;
        // for Large, unless it is 2 or 3. The catch below then returns the rounded background.
        val headerParams = getHeaderRect(
            context,
            widgetSize,
            2f,
            isCalendarDetailsShown,
            style.textAlign
        )
        // Small shows either the date header or the grid, and Middle always shows the grid, with a
        // right-aligned title only for textAlign 1. Large shows the grid with a centred title. It
        // passes 1.7311828 as the aspect ratio so the bitmap has the proportions of
        // getHeaderRect's Large block.
        val calendarHeader: Bitmap = when (widgetSize) {
            AppWidget.Size.Small ->
                if (isCalendarDetailsShown) {
                    drawWidgetHeader(context, detailTextColor, style.fontName)
                } else {
                    drawSmallMonthCalendar(
                        context,
                        1f,
                        detailTextColor,
                        style.fontName,
                        monthAlign = if (style.textAlign != 1) Paint.Align.LEFT else Paint.Align.RIGHT
                    )
                }

            AppWidget.Size.Middle ->
                drawSmallMonthCalendar(
                    context,
                    1f,
                    detailTextColor,
                    style.fontName,
                    monthAlign = if (style.textAlign != 1) Paint.Align.LEFT else Paint.Align.RIGHT
                )

            AppWidget.Size.Large ->
                drawLargeMonthCalendar(
                    context,
                    1.7311828f,
                    detailTextColor,
                    style.fontName,
                    monthAlign = Paint.Align.CENTER
                )

            else -> throw UnsupportedOperationException()
        }

        // Merges the header into the rounded background at headerParams. A null result falls back
        // to the background alone.
        val mergedHeaderBitmap = MediaUtils.mergeBitmaps(
            calendarHeader,
            scaledOuterBitmap,
            headerParams
        )
        if (mergedHeaderBitmap == null) {
            return scaledOuterBitmap
        }
        // Small needs nothing more, so getCalendarRect is not called for it.
        if (widgetSize == AppWidget.Size.Small) {
            scaledOuterBitmap = mergedHeaderBitmap
            return scaledOuterBitmap
        }

        val calendarRect = getCalendarRect(
            context,
            widgetSize,
            2f,
            isCalendarDetailsShown,
            style.textAlign
        )
        // The second block is the date header when details are shown. Otherwise it is the content
        // image laid over a blank bitmap the size of calendarRect and then rounded. Without
        // contentImgPath it is null, and the header-only merge is kept.
        val calendarDetailsBitmap = if (isCalendarDetailsShown) {
            drawWidgetHeader(context, detailTextColor, style.fontName)
        } else {
            style.contentImgPath?.let {
                val imageFileUri =
                    Uri.parse(style.contentImgPath!!)
                val decodeFile =
                    BitmapFactory.decodeFile(imageFileUri.toFile().toString())
                val blankBitmap = Bitmap.createBitmap(
                    calendarRect.width(),
                    calendarRect.height(),
                    Bitmap.Config.ARGB_8888
                )
                MediaUtils
                    .overlayBitmapsFully(
                        blankBitmap,
                        decodeFile
                    )?.run {
                        MediaUtils.roundCorners(this, scale)
                    }
            }
        }

        // Passes recycleSource = true. A non-null merge result is returned at once, while a null
        // result falls through to the header-only image.
        calendarDetailsBitmap?.let {
            mergedHeaderBitmap.let { aBitmap ->

                MediaUtils
                    .mergeBitmaps(
                        it,
                        aBitmap,
                        calendarRect,
                        recycleSource = true
                    )?.let { outcome ->
                        scaledOuterBitmap = outcome
                        return scaledOuterBitmap
                    }
            }

        }
        scaledOuterBitmap = mergedHeaderBitmap
    } catch (e: Exception) {
        // scaledOuterBitmap is reassigned only at the end of a successful path, so after an
        // exception this returns the rounded background.
        logError(
            context,
            "error occured in getCalendarRemoteViewsBitmap",
            throwable = e
        )
    }
    return scaledOuterBitmap
}

/**
 * Places the second block (date header or content image), in pixels at the given scale. Middle
 * accepts textAlign 0 or 1 and Large accepts 2 or 3; any other value throws
 * IllegalArgumentException. Sizes other than Small, Middle and Large throw
 * UnsupportedOperationException.
 */
fun getCalendarRect(
    context: Context,
    widgetSize: AppWidget.Size,
    scale: Float,
    isCalendarDetailsShown: Boolean,
    textAlign: Int?
): Rect {
    val (width, height) = AppWidgetHelper.getScaledSizeInPixels(
        context,
        widgetSize,
        scale
    )
    // Non-Small widgets size their blocks from a Small widget at the same scale.
    val (smallWidth, smallHeight) = if (widgetSize == AppWidget.Size.Small) {
        val smalledParams = Pair(width, height)
        smalledParams
    } else {
        AppWidgetHelper.getScaledSizeInPixels(context, AppWidget.Size.Small, scale)
    }
    val padding = DensityUtils.roundToPx(
        getScreenWidth(context) *
                0.053333335f * scale
    )
    return when (widgetSize) {
        AppWidget.Size.Small -> {
            // Small has no second block, so the rect is empty.
            Rect(
                0,
                0,
                0,
                0
            )
        }
        AppWidget.Size.Middle -> {
            val margin = DensityUtils.roundToPx(
                getScreenWidth(context) *
                        0.016f * scale
            )
            // With align 0 the header is on the left. The date header then takes a Small-sized
            // block at the top right, or the image fills the space right of a Small block plus
            // margin, inset by padding on the top, bottom and right. Align 1 mirrors this.
            // Example: width 700, smallWidth 330, margin 10 and padding 40 give an image from x
            // 340 to 660.
            when (textAlign) {
                0 -> {
                    if (isCalendarDetailsShown) {
                        Rect(
                            width - smallWidth,
                            0,
                            width,
                            smallHeight
                        )
                    } else {
                        Rect(
                            smallWidth + margin,
                            padding,
                            width - padding,
                            height - padding
                        )
                    }
                }
                1 -> {
                    if (isCalendarDetailsShown) {
                        Rect(0, 0, smallWidth, smallHeight)
                    } else {
                        Rect(
                            padding,
                            padding,
                            width - smallWidth - margin,
                            height - padding
                        )
                    }
                }
                else -> throw IllegalArgumentException()
            }
        }

        AppWidget.Size.Large -> {

            // The Large image has width-to-height 2.4310346 once horizontal padding is removed.
            // detailHeight reuses the 1.1 ratio of drawWidgetHeader, so the block has the date
            // header bitmap's proportions.
            val aspectRatio = 2.4310346f
            val largeHeight = DensityUtils.roundToPx((width - padding * 2) / aspectRatio)
            val with = smallWidth
            val detailHeight = DensityUtils.roundToPx(with / 1.1f)
            when (textAlign) {
                // Align 2 puts the block at the bottom. The date header is centred horizontally
                // and raised from the bottom edge by 0.037333332 of the scaled screen width. The
                // image spans the width inside padding and sits above the bottom padding.
                2 -> {
                    if (isCalendarDetailsShown) {
                        val top = height - detailHeight +
                                DensityUtils.roundToPx(
                                    getScreenWidth(context) *
                                            -0.037333332f * scale
                                )
                        Rect((width - with) / 2, top, (width + with) / 2, detailHeight + top)
                    } else {
                        Rect(
                            padding,
                            height - largeHeight - padding,
                            width - padding,
                            height - padding
                        )
                    }
                }
                // Align 3 puts the block at the top, offset by 0.021333333 of the scaled screen
                // width for the date header, or by padding for the image.
                3 -> {
                    if (isCalendarDetailsShown) {
                        val top = DensityUtils.roundToPx(
                            getScreenWidth(context) * 0.021333333f * scale
                        )
                        Rect(
                            (width - with) / 2,
                            top,
                            (width + with) / 2,
                            detailHeight + top
                        )
                    } else {
                        Rect(
                            padding,
                            padding,
                            width - padding,
                            largeHeight + padding
                        )
                    }
                }
                else -> throw IllegalArgumentException()
            }
        }
        else -> {
            throw UnsupportedOperationException()
        }
    }
}

/**
 * Places the grid or date-header block, using the same size and textAlign rules and exceptions as
 * getCalendarRect. For Small it fills the whole widget.
 */
fun getHeaderRect(
    context: Context,
    widgetSize: AppWidget.Size,
    scale: Float,
    isCalendarDetailsShown: Boolean,
    textAlign: Int?
): Rect {
    val (width, height) = AppWidgetHelper.getScaledSizeInPixels(
        context,
        widgetSize,
        scale
    )
    val (smallWidth, smallHeight) = if (widgetSize == AppWidget.Size.Small) {
        val smallParams = Pair(width, height)
        smallParams
    } else {
        AppWidgetHelper.getScaledSizeInPixels(context, AppWidget.Size.Small, scale)
    }
    return when (widgetSize) {
        AppWidget.Size.Small -> {
            Rect(0, 0, smallWidth, smallHeight)
        }
        AppWidget.Size.Middle -> {
            // margin splits evenly the width left after two Small widths; e.g. width 700 and
            // smallWidth 330 give 20. With details shown the header is inset by margin from its
            // side; otherwise it sits flush with the edge.
            val margin = (width - smallWidth * 2) / 2
            when (textAlign) {
                0 -> {
                    if (isCalendarDetailsShown) {
                        Rect(margin, 0, smallWidth + margin, smallHeight)
                    } else {
                        Rect(0, 0, smallWidth, smallHeight)
                    }
                }
                1 -> {
                    if (isCalendarDetailsShown) {
                        Rect(
                            width - smallWidth - margin,
                            0,
                            width - margin,
                            smallHeight
                        )
                    } else {
                        Rect(width - smallWidth, 0, width, smallHeight)
                    }
                }
                else -> throw IllegalArgumentException()
            }
        }
        AppWidget.Size.Large -> {
            // The Large block spans the full width with height width / 1.7311828, at the top for
            // align 2 and at the bottom for align 3. Example: width 900 gives a height of about
            // 520.
            val aspectRatio = 1.7311828f
            val blockHeight = DensityUtils.roundToPx(width / aspectRatio)
            when (textAlign) {
                2 -> {
                    Rect(0, 0, width, blockHeight)
                }
                3 -> {
                    val top = height - blockHeight
                    Rect(0, top, width, blockHeight + top)
                }
                else -> throw IllegalArgumentException()
            }
        }
        else -> {
            throw UnsupportedOperationException()
        }
    }
}
}
