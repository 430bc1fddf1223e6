/*
 * Renders the penguin-style super widget into one bitmap at SuperWidgetRabbitRenderer's design
 * size, stacking a background image, a date header, a month calendar, a note, a chronometer card,
 * status icons, a storage gauge and a battery image. getWidgetBitmap calls drawWidget, which sets
 * the shared paint's typeface and colour once and then runs every draw step in a fixed order, so
 * later layers cover earlier ones. Each step reuses the single shared paint and bounds rectangle,
 * placing its content by dp offsets converted to pixels. Any exception in any step aborts the
 * whole render, and getWidgetBitmap then returns a rounded default background instead.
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
import com.ralviria.main.appwidget.tools.CalendarBitmapRenderer
import com.ralviria.main.model.entity.SuperWidgetPenguin
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.logFailure
import com.ralviria.main.util.spToPx
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import java.lang.reflect.InvocationTargetException
import java.util.Calendar
import kotlin.math.abs
import layout.Dimens

/**
 * Object-level state is shared by every call, so one render must finish before the next starts;
 * getWidgetBitmap is synchronized for this.
 */
object SuperWidgetPenguinRenderer {

    // -------------------------------------------------------------------------
    // Shared drawing state — design width / height come from SuperWidgetRabbitRenderer
    // -------------------------------------------------------------------------

    private const val CALENDAR_DAY_OF_MONTH_TEXT_SIZE_SP = 39.33f
    /**
     * Text sizes in sp are converted with spToPx at each use.
     */
    private const val CALENDAR_YEAR_MONTH_TEXT_SIZE_SP = 16.2f

    /**
     * The DPlAY sizes are used by the chronometer card; the TIME_SIZE value is reused for the
     * storage labels.
     */
    private const val CALENDAR_RIGHT_DPlAY_TEXT_SIZE_SP = 27.53f
    private const val CALENDAR_RIGHT_DPlAY_TIME_LANG_CHANGE_SP = 17.34f
    private const val CALENDAR_RIGHT_DPlAY_TIME_SIZE_SP = 11.34f
    /**
     * Note lines all share this size.
     */
    private const val CALENDAR_RIGHT_NOTE_TEXT_SIZE_SP = 15f

    /**
     * The typeface and colour set in drawWidget stay on this paint for every later step, and are
     * never reset between renders.
     */
    @JvmField
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Every step overwrites this rectangle before drawing, so no step may rely on a value left by
     * an earlier one.
     */
    @JvmField
    val bounds = RectF()

    // -------------------------------------------------------------------------
    // Public entry point
    // -------------------------------------------------------------------------

    @JvmStatic
    @Synchronized
    fun getWidgetBitmap(
        context: Context,
        superWidgetPenguin: SuperWidgetPenguin
    ): Bitmap {
        // A null from drawWidget means some step threw; the fallback is the default background at
        // design size, rounded by Dimens.PADDING_LARGE.
        return drawWidget(context, superWidgetPenguin) ?: MediaUtils.roundCorners(
            AppWidgetHelper.createDefaultBackgroundBitmap(
                context = context,
                width = SuperWidgetRabbitRenderer.designWidth,
                height = SuperWidgetRabbitRenderer.designHeight
            ),
            radiusPixel = Dimens.PADDING_LARGE
        )
    }

    // -------------------------------------------------------------------------
    // Top-level dispatcher
    // -------------------------------------------------------------------------

    @JvmStatic
    fun drawWidget(context: Context, superWidgetPenguin: SuperWidgetPenguin): Bitmap? {
        // Catching Throwable covers failed colour parsing, URI-to-file conversion, decoding and
        // recycled-bitmap errors alike, all reported as a single null.
        return try {
            val designWidth = SuperWidgetRabbitRenderer.designWidth
            val designHeight = SuperWidgetRabbitRenderer.designHeight
            val bitmap =
                Bitmap.createBitmap(designWidth, designHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            paint.typeface = TypefaceUtils.resolveTypeface(
                context.assets,
                superWidgetPenguin.globalFontName
            )
            // Color.parseColor throws on a malformed or null colour string, which drops the render
            // to the fallback.
            paint.color = Color.parseColor(superWidgetPenguin.globalTextColor)
            // The also blocks run strictly in sequence; the background must come first or it would
            // cover everything, and storage is drawn before battery.
            drawBackground(canvas, superWidgetPenguin).also {
                drawDate(canvas)
            }.also {
                drawCalendar(canvas, context, superWidgetPenguin)
            }.also {
                drawNote(canvas, superWidgetPenguin)
            }.also {
                drawChronometer(canvas, superWidgetPenguin)
            }.also {
                drawStatusIcons(canvas, superWidgetPenguin)
            }.also {
                drawStorage(canvas, superWidgetPenguin)
            }.also {
                drawBattery(canvas, superWidgetPenguin)
            }
            // The canvas drew straight into this bitmap, so it now holds every layer.
            bitmap
        } catch (throwable: Throwable) {
            "Fail to draw the super widget (penguin): ${throwable.message}".logFailure()
            null
        }
    }

    // -------------------------------------------------------------------------
    // Background
    // -------------------------------------------------------------------------

    @JvmStatic
    fun drawBackground(canvas: Canvas, superWidgetPenguin: SuperWidgetPenguin) {
        // The background fills the whole canvas; drawBitmap with a null source rectangle stretches
        // the full image into bounds.
        bounds.set(0f, 0f, 1f * canvas.width, 1f * canvas.height)
        // androidx toFile throws unless the URI has the file scheme, which sends the render to the
        // fallback.
        val backgroundFile = Uri.parse(superWidgetPenguin.superWidgetImage?.backgroundImg).toFile()
        // Decoding receives 375 dp converted to pixels as its size argument.
        val backgroundImage =
            BitmapDecoder.decodeFile2(backgroundFile, 375.dpToPxInt())
        val paddedForegroundImage = MediaUtils.roundCorners(
            backgroundImage,
            radiusPixel = Dimens.PADDING_LARGE
        )
        canvas.drawBitmap(paddedForegroundImage, null, bounds, paint)
        // Only the undecorated decode is recycled here; the rounded copy has already been drawn.
        backgroundImage.recycle()
    }

    // -------------------------------------------------------------------------
    // Date / calendar header
    // -------------------------------------------------------------------------

    @JvmStatic
    fun drawDate(canvas: Canvas) {
        // Only centerX of this 28–128 dp square is used, so all three header lines share a
        // horizontal centre at 78 dp.
        bounds.set(28f.dpToPx(), 28f.dpToPx(), 28f.dpToPx() + 100f.dpToPx(), 28f.dpToPx() + 100f.dpToPx())
        val rect = bounds
        val calendar = Calendar.getInstance()
        val day = String.format(
            "%02d",
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // The month from Calendar is zero-based, hence +1; for example March yields 2 + 1 = 3,
        // padded to 03.
        val yearMonthStr = String.format(
            "%d年%02d月",
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1
        )
        val dateStr = CalendarUtils.getWeekdayChineseFull()
        val dayOfMonthTextSize =
            CALENDAR_DAY_OF_MONTH_TEXT_SIZE_SP.spToPx()
        val yearMonthTextSize =
            CALENDAR_YEAR_MONTH_TEXT_SIZE_SP.spToPx()
        // The header is drawn bold; the previous setting is restored afterwards
        val wasFakeBold = paint.isFakeBoldText
        paint.isFakeBoldText = true
        // Vertical order on screen: year-month at 41.33 dp, day at 63.67 dp, weekday at 105.33 dp.
        MediaUtils.drawTextAligned(
            canvas,
            day,
            rect.centerX(),
            63.67f.dpToPx(),
            paint,
            dayOfMonthTextSize,
            Paint.Align.CENTER
        )
        MediaUtils.drawTextAligned(
            canvas,
            yearMonthStr,
            rect.centerX(),
            41.33f.dpToPx(),
            paint,
            yearMonthTextSize,
            Paint.Align.CENTER
        )
        MediaUtils.drawTextAligned(
            canvas,
            dateStr,
            rect.centerX(),
            105.33f.dpToPx(),
            paint,
            yearMonthTextSize,
            Paint.Align.CENTER
        )
        paint.isFakeBoldText = wasFakeBold
    }

    /**
     * CalendarBitmapRenderer draws the month grid into its own bitmap, which is then scaled into
     * place and recycled.
     */
    @JvmStatic
    fun drawCalendar(
        canvas: Canvas,
        context: Context,
        superWidgetPenguin: SuperWidgetPenguin
    ) {
        // The colour is parsed again because the calendar renderer takes it as an argument rather
        // than reading the shared paint.
        val textColor =
            Color.parseColor(superWidgetPenguin.globalTextColor)
        val fontFamilyName = superWidgetPenguin.globalFontName

        val calendarHeight = 126.67f
        val calendarWidthLarge = 130.0f
        val contentScale = 1.0f
        val sizeScale = 1.20f

        // A null calendarTextSize stays null and goes to the renderer unchanged; otherwise it is
        // multiplied by 1.2 sp in pixels, so 10 at a scale of 3 px per sp gives 10 × 3.6 = 36 px.
        val textSize = superWidgetPenguin.calendarTextSize?.times(sizeScale.spToPx())

        val calendarBitmap = CalendarBitmapRenderer.drawCalendarImage(
            context,
            contentScale,
            textColor,
            fontName = fontFamilyName,
            isMonth = true,
            fontSize = textSize
        )
        // The destination runs from 27.6 to 160.6 dp across and 217.53 to 349.2 dp down, so the
        // bitmap is stretched into 133 × 131.67 dp.
        bounds.set(
            27.6f.dpToPx(),
            217.53f.dpToPx(),
            30.6f.dpToPx() + calendarWidthLarge.dpToPx(),
            222.53f.dpToPx() + calendarHeight.dpToPx()
        )
        canvas.drawBitmap(calendarBitmap, null, bounds, paint)
        calendarBitmap.recycle()
    }

    // -------------------------------------------------------------------------
    // Note
    // -------------------------------------------------------------------------

    @JvmStatic
    fun drawNote(
        canvas: Canvas,
        superWidgetPenguin: SuperWidgetPenguin
    ) {
        // The note box spans 192.33–372 dp across and 196.67–284 dp down, with its centre at
        // 240.335 dp vertically.
        val rectLeft = 192.33f
        val rectWidth = 179.67f
        bounds.set(
            rectLeft.dpToPx(),
            196.67f.dpToPx(),
            rectLeft.dpToPx() + rectWidth.dpToPx(),
            196.67f.dpToPx() + 87.33f.dpToPx()
        )

        // A null note becomes an empty string, which splits into one empty line, so nothing
        // visible is drawn.
        val noteContent =
            (superWidgetPenguin.noteText ?: "")
        val textList = noteContent.split("\n")

        var startY: Float = bounds.centerY()
        val textSize = CALENDAR_RIGHT_NOTE_TEXT_SIZE_SP.spToPx()
        // Line height comes from measuring a fixed sample string at the note size, so every line
        // gets the same spacing whatever its content.
        val textHeight =
            MediaUtils.measureTextSize(paint, "你好世界", textSize).second.toFloat()
        // Moving up by half the block height centres the lines on the box; for 3 lines of 40 px,
        // startY = centre − 60 and lines land at −60, −20 and +20.
        startY -= (textHeight * ((textList.size / 2f))).toFloat()
        for (index in textList.indices) {
            MediaUtils.drawTextAligned(
                canvas,
                textList[index],
                bounds.centerX(),
                startY + index * textHeight,
                paint,
                textSize,
                Paint.Align.CENTER
            )
        }
    }

    // -------------------------------------------------------------------------
    // Chronometer
    // -------------------------------------------------------------------------

    @JvmStatic
    fun drawChronometer(
        canvas: Canvas,
        superWidgetPenguin: SuperWidgetPenguin
    ) {
        // The card spans 63.33–171.33 dp across, so the title and the elapsed time centre on
        // 117.33 dp.
        val chvSide = 108f
        val cardTop = 392f
        val cardContentTop = cardTop
        val titleTop = cardContentTop
        val bottomTextTop = 416.33f
        val singleLineTextTop = 418.67f
        val content = 63.33f
        val cardHeight = 72f
        bounds.set(
            content.dpToPx(),
            cardTop.dpToPx(),
            content.dpToPx() + chvSide.dpToPx(),
            cardTop.dpToPx() + cardHeight.dpToPx()
        )
        val rect = bounds
        // A missing trigger time becomes 0, so the elapsed time is measured from the epoch.
        val chronometerTriggerTime = superWidgetPenguin.chronometerTriggerTime ?: 0L
        val chronometerTitle = superWidgetPenguin.chronometerTitle
        // Titles longer than four characters are cut to four plus an ellipsis, so "Birthday"
        // becomes "Birt...".
        val title = (chronometerTitle ?: "").let {
            if (it.length > 4) it.substring(0, 4) + "..." else it
        }
        val dateTimeText = CalendarUtils.formatDate(
            "yyyy年MM月dd日",
            chronometerTriggerTime
        )
        // A negative value means the trigger time is still ahead; the prefix below switches on
        // that sign.
        val timeElapsed = System.currentTimeMillis() - chronometerTriggerTime
        val daysPassedText =
            "${if (timeElapsed < 0L) "还有" else "已经"}"
        // abs makes days and hours count the same way in both directions; for 90,000,000 ms the
        // hour part is 90,000,000 / 3,600,000 = 25, and 25 % 24 = 1.
        val formattedTimeElapsed = String.format(
            "%03d天%02d小时",
            CalendarUtils.toDays(abs(timeElapsed)),
            (abs(timeElapsed) / 3_600_000L) % 24L
        )
        val titleTextSize = CALENDAR_RIGHT_DPlAY_TEXT_SIZE_SP.spToPx()
        val dateTimeTextSize = CALENDAR_RIGHT_DPlAY_TIME_SIZE_SP.spToPx()
        val daysPassedTextSize =
            CALENDAR_RIGHT_DPlAY_TIME_LANG_CHANGE_SP.spToPx()

        MediaUtils.drawTextAligned(
            canvas,
            title,
            rect.centerX(),
            titleTop.dpToPx(),
            paint,
            titleTextSize,
            Paint.Align.CENTER
        )

        // The date starts at the card's left edge and the prefix ends at its right edge, so the
        // two share one row from opposite sides.
        MediaUtils.drawTextAligned(
            canvas,
            dateTimeText,
            rect.left,
            singleLineTextTop.dpToPx(),
            paint,
            dateTimeTextSize
        )

        MediaUtils.drawTextAligned(
            canvas,
            daysPassedText,
            rect.right,
            bottomTextTop.dpToPx(),
            paint,
            daysPassedTextSize,
            Paint.Align.RIGHT
        )

        MediaUtils.drawTextAligned(
            canvas,
            formattedTimeElapsed,
            rect.centerX(),
            445.33f.dpToPx(),
            paint,
            dateTimeTextSize,
            Paint.Align.CENTER
        )
    }

    // -------------------------------------------------------------------------
    // Status icons (signal, wifi AP, wifi, bluetooth)
    // -------------------------------------------------------------------------

    @JvmStatic
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun drawStatusIcons(
        canvas: Canvas,
        superWidgetPenguin: SuperWidgetPenguin
    ) {
        // Each icon is decoded, drawn into its square and recycled at once, so only one icon
        // bitmap is held at a time.
        val bottom = 486.67f
        val chr1 = 65f
        // Signal and Wi-Fi AP icons are 65 dp squares at 486.67 dp, at x 10.67 and 101 dp.
        bounds.set(10.67f.dpToPx(), bottom.dpToPx(), 10.67f.dpToPx() + chr1.dpToPx(), bottom.dpToPx() + chr1.dpToPx())

        val signalFile = Uri.parse(superWidgetPenguin.superWidgetImage?.signalImg).toFile()
        val signalImage = BitmapDecoder.decodeFile2(signalFile)
        canvas.drawBitmap(signalImage, null, bounds, paint)
        signalImage.recycle()

        bounds.set(101f.dpToPx(), bottom.dpToPx(), 101f.dpToPx() + chr1.dpToPx(), bottom.dpToPx() + chr1.dpToPx())
        val wifiApFile = Uri.parse(superWidgetPenguin.superWidgetImage?.wifiApImg).toFile()
        val wifiApImage = BitmapDecoder.decodeFile2(wifiApFile)
        canvas.drawBitmap(wifiApImage, null, bounds, paint)
        wifiApImage.recycle()

        // Wi-Fi and Bluetooth icons are 67 dp squares at 300.33 dp, at x 201.33 and 290.33 dp.
        val top2 = 300.33f
        val iconSize = 67f

        bounds.set(
            201.33f.dpToPx(),
            top2.dpToPx(),
            201.33f.dpToPx() + iconSize.dpToPx(),
            top2.dpToPx() + iconSize.dpToPx()
        )
        val wifiFile = Uri.parse(superWidgetPenguin.superWidgetImage?.wifiImg).toFile()
        val wifiImage = BitmapDecoder.decodeFile2(wifiFile)
        canvas.drawBitmap(wifiImage, null, bounds, paint)
        wifiImage.recycle()

        bounds.set(
            290.33f.dpToPx(),
            top2.dpToPx(),
            290.33f.dpToPx() + iconSize.dpToPx(),
            top2.dpToPx() + iconSize.dpToPx()
        )
        val bluetoothFile = Uri.parse(superWidgetPenguin.superWidgetImage?.bluetoothImg).toFile()
        val bluetoothImage = BitmapDecoder.decodeFile2(bluetoothFile)
        canvas.drawBitmap(bluetoothImage, null, bounds, paint)
        bluetoothImage.recycle()
    }

    // -------------------------------------------------------------------------
    // Battery
    // -------------------------------------------------------------------------

    @JvmStatic
    fun drawBattery(
        canvas: Canvas,
        superWidgetPenguin: SuperWidgetPenguin
    ) {
        // The right and bottom edges are inset from the canvas size, so this image's scale follows
        // the canvas dimensions, unlike the fixed-size boxes elsewhere.
        val content = 298.67f
        val top = 375.33f
        bounds.set(
            content.dpToPx(),
            top.dpToPx(),
            canvas.width - 5.33f.dpToPx(),
            canvas.height - 11.67f.dpToPx()
        )
        val batteryLevelFile =
            Uri.parse(superWidgetPenguin.superWidgetImage?.batteryLevel).toFile()
        val batteryLevelImage = BitmapDecoder.decodeFile2(batteryLevelFile)
        canvas.drawBitmap(batteryLevelImage, null, bounds, paint)
        batteryLevelImage.recycle()
    }

    // -------------------------------------------------------------------------
    // Storage
    // -------------------------------------------------------------------------

    @JvmStatic
    fun drawStorage(
        canvas: Canvas,
        superWidgetPenguin: SuperWidgetPenguin
    ) {
        // The storage image fills a 70.67 × 169.67 dp box at (206, 381) dp, whose centre at
        // 241.335 dp across anchors both labels.
        bounds.set(
            206f.dpToPx(),
            381f.dpToPx(),
            206f.dpToPx() + 70.67f.dpToPx(),
            381f.dpToPx() + 169.67f.dpToPx()
        )
        // The available-storage percentage is read when the widget is drawn, not kept on the
        // entity.
        val availableStoragePercent = "${WidgetEventData.refreshAvailableStoragePercent()}%"
        val textSize = CALENDAR_RIGHT_DPlAY_TIME_SIZE_SP.spToPx()
        val storageBitmapFile =
            Uri.parse(superWidgetPenguin.superWidgetImage?.storageLevel).toFile()
        val storageBitmap = BitmapDecoder.decodeFile2(storageBitmapFile)
        // The image is drawn before the text so the label and percentage sit on top of it.
        canvas.drawBitmap(storageBitmap, null, bounds, paint)
        storageBitmap.recycle()
        MediaUtils.drawTextAligned(
            canvas,
            "内存剩余",
            bounds.centerX(),
            492.67f.dpToPx(),
            paint,
            textSize,
            Paint.Align.CENTER
        )
        // The percentage sits 17.33 dp below the label, at the same text size.
        MediaUtils.drawTextAligned(
            canvas,
            availableStoragePercent,
            bounds.centerX(),
            510f.dpToPx(),
            paint,
            textSize,
            Paint.Align.CENTER
        )
    }

}
