/*
 * Renders the island-style widget image as a Bitmap. createIslandBitmap calls drawIslandBitmap,
 * which copies the configured background into a mutable bitmap and may blur it and lay an effect
 * image over it. It then draws a battery ring and a charge-status pill across the top and a wide
 * black island below. Finally it hands off to the note or chronometer painter according to
 * islandType. Every step draws through the shared file-level paint, rect and canvas, so each step
 * depends on the state the previous one left behind. Any failure yields the default background
 * instead, and the corners are then rounded.
 */
package com.ralviria.main.appwidget.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.net.Uri
import androidx.core.net.toFile
import com.ralviria.main.R
import com.ralviria.main.appwidget.AppWidgetHelper.createBackgroundBitmap
import com.ralviria.main.appwidget.AppWidgetHelper.createDefaultBackgroundBitmap
import com.ralviria.main.appwidget.superwidget.WidgetEventData
import com.ralviria.main.model.entity.AppWidgetIsland
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.blendColor
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.dpToPxInt
import com.ralviria.main.util.getColorCompat
import com.ralviria.main.util.logNoop
import com.ralviria.main.util.safeRecycle
import com.ralviria.main.util.spToPx
import com.ralviria.main.util.toast
import com.ralviria.main.util.withAlpha
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import geometry.adjustEdges
import layout.Dimens
import kotlin.math.abs

/**
 * Shared by every draw step and never reset between steps, so each step must set its own color,
 * style and bold flag. For example, the style stays STROKE after the battery ring until it is
 * switched back to FILL for the pill.
 */
private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also { paint ->
    paint.isAntiAlias = true
    paint.isSubpixelText = true
    paint.isDither = true
    paint.style = Paint.Style.FILL
}

/**
 * Scratch box that each section sets or shifts before drawing; its current bounds carry over into
 * the next section.
 */
private val rect = RectF()
/**
 * Targets a bitmap only after drawIslandBitmap calls setBitmap, so the island painters must run
 * after that call.
 */
private val canvas = Canvas()

/**
 * Fixed pixel size, so all dp offsets below are laid out against a 320x147 dp widget.
 */
private val widgetWidth = 320.dpToPxInt()

private val widgetHeight = 147.dpToPxInt()

/**
 * 绘制计时岛
 */
private fun drawChronometerIsland(context: Context, info: AppWidgetIsland) {
    // Elapsed milliseconds since triggerTime, with null treated as 0. A positive value selects the
    // "after" label; zero or a negative value (a future time) selects the rest label.
    val counter = System.currentTimeMillis() - (info.triggerTime ?: 0L)

    // 小标题
    val subtitle = context.getString(
        if (counter > 0) R.string.chronometer_island_state_after
        else R.string.text_rest
    )
    val smallFontSize = 11f.spToPx()
    paint.apply {
        color = context.getColorCompat(R.color.widget_island_subtitle_text)
    }
    MediaUtils.drawTextAligned(
        canvas, subtitle,
        27f.dpToPx(), 88f.dpToPx(), paint, smallFontSize
    )

    // 计时区域
    rect.set(
        10f.dpToPx(),
        51f.dpToPx(),
        10f.dpToPx() + 300f.dpToPx(),
        51f.dpToPx() + 64f.dpToPx()
    )

    //计时
    val counterContent = CalendarUtils.toDays(abs(counter)).toString()
    // The absolute difference is passed to CalendarUtils.toDays, so past and future times both
    // show a non-negative count.
    val counterFontSize = 37f.spToPx()

    paint.apply {
        // Bold is turned on only for the number and switched off again before the "天" label;
        // otherwise every later text would inherit it.
        isFakeBoldText = true
        color = context.getColorCompat(R.color.white)
    }
    // Right-aligned at widgetWidth minus 38dp, so longer numbers grow to the left.
    MediaUtils.drawTextLine(
        canvas, counterContent,
        widgetWidth - 38f.dpToPx(), rect.centerY(),
        paint, counterFontSize, Paint.Align.RIGHT
    )

    //天
    paint.apply {
        isFakeBoldText = false
    }
    MediaUtils.drawTextAligned(
        canvas, "天",
        284f.dpToPx(), 87f.dpToPx(),
        paint, 9f.spToPx()
    )

    //描述
    val seperateContent = context.getString(R.string.text_distance)
    val contentText = seperateContent + (info.text ?: "")

    val contentFontSize = 14f.spToPx()
    paint.apply {
        color = context.getColorCompat(R.color.white)
    }

    // Free width for the description lies between its 27dp left inset and the number. At a density
    // of 1 with a 60px number, that is 320 - 38 - 60 - 27 = 195px.
    val counterWidth = MediaUtils.measureTextSize(paint, counterContent, counterFontSize).first
    val textSpace =
        widgetWidth - 38f.dpToPx() - counterWidth - 27f.dpToPx()
    val contentWidth = MediaUtils.measureTextSize(paint, contentText, contentFontSize).first

    // Truncates in proportion to the overflow, keeping textSpace/contentWidth of the characters.
    // For example, 195/300 of 20 characters keeps 13, and "..." is appended after the cut.
    val copyText = if (contentWidth > textSpace) {
        contentText.substring(0, (textSpace / contentWidth * contentText.length).toInt()) + "..."
    } else contentText

    MediaUtils.drawTextAligned(
        canvas, copyText,
        27f.dpToPx(), 65f.dpToPx(), paint, contentFontSize
    )
}

/**
 * 绘制便签岛
 */
private fun drawNoteIsland(context: Context, info: AppWidgetIsland) {
    //绘制头像
    rect.set(
        20f.dpToPx(), 61f.dpToPx(),
        20f.dpToPx() + 44f.dpToPx(), 61f.dpToPx() + 44f.dpToPx()
    )

    // Decodes the content image at the 44dp box width. Any throwable from parsing the Uri,
    // converting it to a file or decoding falls back to the bundled default picture.
    val bm = try {
        BitmapDecoder.decodeFile2(
            Uri.parse(info.contentImgPath).toFile(),
            rect.width().toInt()
        )
    } catch (e: Throwable) {
        logNoop(
            "Fail to load the content image: ${e.message}, will replaced by image resource",
            "WidgetSpiritIslandHelper"
        )

        BitmapDecoder.decodeResource(
            context.resources, R.drawable.widget_island_note_default_person_img,
            rect.width().toInt()
        )!!
    }
    // Crops the image to a circle and then scales it into the 44dp box.
    val circleBitmap = MediaUtils.cropCircle(bm)

    canvas.drawBitmap(circleBitmap, null, rect, null)

    // 温度
    val weather = WidgetEventData.fetchWeather(context)

    val counterContent = weather.temp.toString() + "°"
    val counterFontSize = 30f.spToPx()

    val headColor = context.getColorCompat(R.color.white)

    // Right-aligned temperature whose right edge sits 34dp from the widget's right side.
    MediaUtils.drawTextWithConfig(
        canvas, counterContent,
        widgetWidth - 34f.dpToPx(), 60f.dpToPx(), paint
    ) {
        color = headColor
        textSize = counterFontSize
        textAlign = Paint.Align.RIGHT
    }

    // 天气
    val weatherString = when (weather.icon) {
        1 -> "晴"
        2 -> "多云"
        3 -> "阴"
        4 -> "雨"
        5 -> "雷阵雨"
        6 -> "雪"
        7 -> "雨夹雪"
        else -> ""
    }
    val weatherSize = 9f.spToPx()
    val weatherColor = context.getColorCompat(R.color.widget_island_weather_text)

    MediaUtils.drawTextWithConfig(
        canvas, weatherString,
        widgetWidth - 42f.dpToPx(), 94f.dpToPx(), paint
    ) {
        color = weatherColor
        textSize = weatherSize
        textAlign = Paint.Align.RIGHT
    }

    //便签
    val contentText = info.text ?: ""
    val contentFontSize = 14f.spToPx()

    val contentColor = context.getColorCompat(R.color.white)

    // The note text starts at 74dp and must end before the temperature. That leaves 320 - 34 -
    // temperature width - 74 px at a density of 1.
    val counterWidth = MediaUtils.measureTextSize(paint, counterContent, counterFontSize).first
    val textSpace =
        widgetWidth - 34f.dpToPx() - counterWidth - 74f.dpToPx()
    val contentWidth = MediaUtils.measureTextSize(paint, contentText, contentFontSize).first

    val copyText = if (contentWidth > textSpace) {
        contentText.substring(0, (textSpace / contentWidth * contentText.length).toInt()) + "..."
    } else contentText

    MediaUtils.drawTextWithConfig(
        canvas, copyText,
        74f.dpToPx(), 65f.dpToPx(), paint
    ) {
        textSize = contentFontSize
        color = contentColor
    }

    //日期
    val dateText = "${CalendarUtils.getWeekdayChineseFull()}, ${CalendarUtils.formatDate("MM月dd日")}"
    val subTitleFontSize = 11f.spToPx()
    val dateColor = context.getColorCompat(R.color.widget_island_date_text)

    MediaUtils.drawTextWithConfig(
        canvas, dateText,
        74f.dpToPx(), 88f.dpToPx(), paint
    ) {
        textSize = subTitleFontSize
        color = dateColor
    }
}

/**
 * On a top-level function this locks on the file's class, so concurrent calls cannot interleave on
 * the shared paint, rect and canvas.
 */
@Synchronized
fun createIslandBitmap(
    context: Context,
    style: AppWidgetIsland,
    widgetSize: AppWidget.Size
): Bitmap {
    val padding = Dimens.PADDING_LARGE
    val width = widgetWidth
    val height = widgetHeight

    // A null result (any drawing failure) is replaced by the default background at the same size.
    val bitmap = drawIslandBitmap(
        context, style,
        width, height
    ) ?: createDefaultBackgroundBitmap(
        context, width, height
    )

    // Dimens.PADDING_LARGE serves as the corner radius.
    val resultBitmap = MediaUtils.roundCorners(bitmap, padding)

    // The unrounded bitmap is recycled after rounding; only resultBitmap is returned.
    bitmap.recycle()
    return resultBitmap
}

private fun drawIslandBitmap(
    context: Context,
    config: AppWidgetIsland,
    width: Int,
    height: Int
): Bitmap? {
    // Stays null unless every step, including the island content, finishes without throwing.
    var result: Bitmap? = null
    try {
        //bg
        val backgroundBitmap = createBackgroundBitmap(config, width, height)
            ?: throw NullPointerException("background bitmap is null")

        // A mutable ARGB_8888 copy is drawn on, because the original stays in use as the blur and
        // effect source until it is recycled below.
        val bm = backgroundBitmap
            .copy(Bitmap.Config.ARGB_8888, true)

        canvas.setBitmap(bm)

        //处理特效与背景
        if (config.effectImg != null && !config.backgroundImg.isNullOrBlank()) {
            // Runs only when both an effect image and a non-blank background path are set. The
            // copy is cleared and the blurred background is drawn over the full canvas.
            val blurBitmap = MediaUtils.fastBlur(backgroundBitmap, 5, 4f)
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            canvas.drawBitmap(
                blurBitmap, null,
                canvas.clipBounds, null
            )
        }

        // The effect image is overlaid onto a transparent bitmap the size of the background and
        // then stretched over the canvas. A null overlay result is skipped.
        if (config.effectImg != null) {
            val effectBitmap = MediaUtils.overlayBitmapsFully(
                Bitmap.createBitmap(
                    backgroundBitmap.width, backgroundBitmap.height,
                    Bitmap.Config.ARGB_8888
                ),
                BitmapDecoder.decodeFile2(Uri.parse(config.effectImg).toFile())
            )

            if (effectBitmap != null) {
                canvas.drawBitmap(
                    effectBitmap, null,
                    canvas.clipBounds, null
                )
            }
        }
        backgroundBitmap.safeRecycle()

        //头
        //背景
        rect.set(
            222f.dpToPx(), 9f.dpToPx(),
            222f.dpToPx() + 32f.dpToPx(),
            9f.dpToPx() + 32f.dpToPx()
        )

        // Black 16dp-radius disc centred in the 32dp box at (222, 9) dp.
        paint.color = context.getColorCompat(R.color.black)
        canvas.drawCircle(
            rect.centerX(), rect.centerY(),
            16f.dpToPx(), paint
        )
        // Shrinks the box to 22dp so the 11dp ring and the battery arc fit inside the disc.
        rect.adjustEdges(5f.dpToPx(), 5f.dpToPx(), -5f.dpToPx(), -5f.dpToPx())

        // 动态图标
        paint.run {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 2f.dpToPx()
            color = context.getColorCompat(R.color.white)
        }

        canvas.drawCircle(
            rect.centerX(), rect.centerY(),
            11f.dpToPx(), paint
        )

        // 如果正在充电就在图标外围打个箭头
        if (WidgetEventData.isCharging()) {
            // 打个箭头
            val arrowBitmap = BitmapDecoder.decodeResource(
                context.resources, R.drawable.widget_island_arrow
            )!!
            // Temporarily changes the box for the arrow; the call at 356 undoes it so the arc uses
            // the 22dp box.
            rect.adjustEdges(
                5f.dpToPx(), 2f.dpToPx(),
                -5f.dpToPx(), -2f.dpToPx()
            )
            canvas.drawBitmap(arrowBitmap, null, rect, null)
            rect.adjustEdges(
                -5f.dpToPx(), -2f.dpToPx(),
                5f.dpToPx(), 2f.dpToPx()
            )
        }

        // 根据电量获取颜色
        // 格式为 Pair<Start, End>
        val batteryLevel = WidgetEventData.refreshBatteryLevel()

        // Level 20 lies in both ranges and takes the first branch because it is checked first. Any
        // value outside 0..50, including negatives, takes the last branch.
        val pair: Pair<Int, Int> =
            if (batteryLevel in 0..20) {
                Color.parseColor("#FFEA0D00") to Color.parseColor("#FFFFCB2E")
            } else if (batteryLevel in 20..50) {
                Color.parseColor("#FFFCD037") to Color.parseColor("#FFFC8037")
            } else {
                Color.parseColor("#FFEAFF56") to Color.parseColor("#FF03CF68")
            }

        val (start, end) = pair
        // Sweep in degrees, for example level 75 gives 270. The loop draws 1-degree arcs from i
        // down to 0, each blended at i/360, which gives 271 segments. A fractional start such as
        // 118.8 stops once i drops below 0.
        var i = 360 * (batteryLevel / 100f)

        while (i >= 0) {
            paint.color = blendColor(start, end, i / 360f)

            canvas.drawArc(
                rect,
                90 - i, -1f,
                false, paint
            )
            i--
        }

        //岛
        //背景
        paint.style = Paint.Style.FILL
        // Top pill 147 by 32 dp at x 69; a corner radius of half the height gives fully round
        // ends.
        rect.set(
            69f.dpToPx(), 9f.dpToPx(),
            69f.dpToPx() + 147f.dpToPx(),
            9f.dpToPx() + 32f.dpToPx()
        )

        paint.color = context.getColorCompat(R.color.black)
        canvas.drawRoundRect(
            rect, rect.height() / 2f, rect.height() / 2f, paint
        )

        //电量
        val batteryStr = "$batteryLevel%"
        val batterySize = 16f.spToPx()

        val chargeTextSize = 10f.spToPx()
        // Text color is taken from the same gradient at the level fraction; for example, 50 blends
        // halfway between the second pair.
        val batteryColor = blendColor(
            start, end,
            batteryLevel / 100f
        )
        paint.color = batteryColor

        MediaUtils.drawTextLine(
            canvas, batteryStr, 80f.dpToPx(), rect.centerY(),
            paint, batterySize
        )
        // When charging, draws the label plus three bars whose alpha falls from 1 to 0.5 to 0.2.
        // Each adjustEdges call adds 7dp to both the left and right edges and trims 1.5dp from top
        // and bottom.
        if (WidgetEventData.isCharging()) {
            val chargeStr = context.getString(R.string.text_in_charging)
            // 添加绘制
            MediaUtils.drawTextLine(
                canvas, chargeStr, 151f.dpToPx(), rect.centerY(),
                paint.apply {
                    color = context.getColorCompat(R.color.white)
                },
                chargeTextSize
            )

            //洞洞板头
            rect.set(
                190f.dpToPx(), rect.centerY() - 10f.dpToPx(),
                194f.dpToPx(), rect.centerY() + 10f.dpToPx()
            )
            paint.color = batteryColor
            canvas.drawRoundRect(
                rect, rect.width() / 2f, rect.width() / 2f, paint
            )
            rect.adjustEdges(7f.dpToPx(), 1.5f.dpToPx(), 7f.dpToPx(), -1.5f.dpToPx())
            paint.color = batteryColor.withAlpha(0.5f)
            canvas.drawRoundRect(
                rect, rect.width() / 2f, rect.width() / 2f, paint
            )

            rect.adjustEdges(7f.dpToPx(), 1.5f.dpToPx(), 7f.dpToPx(), -1.5f.dpToPx())

            paint.color = batteryColor.withAlpha(0.2f)
            canvas.drawRoundRect(
                rect, rect.width() / 2f, rect.width() / 2f, paint
            )
        } else {
            // 添加绘制
            MediaUtils.drawTextLine(
                canvas, context.getString(R.string.text_not_charging), 174f.dpToPx(),
                rect.centerY(), paint.apply {
                    color = context.getColorCompat(R.color.white)
                },
                chargeTextSize
            )
        }

        //岛
        rect.set(
            10f.dpToPx(), 51f.dpToPx(),
            10f.dpToPx() + 300f.dpToPx(),
            51f.dpToPx() + 64f.dpToPx()
        )

        // Lower island 300 by 64 dp at (10, 51) dp, the same box the chronometer painter sets for
        // its text layout.
        paint.color = context.getColorCompat(R.color.black)
        canvas.drawRoundRect(
            rect, rect.height() / 2f, rect.height() / 2f, paint
        )
        rect.adjustEdges(
            10f.dpToPx(), 12f.dpToPx(),
            -10f.dpToPx(), 8f.dpToPx()
        )
        paint.color = context.getColorCompat(R.color.content)

        canvas.drawRoundRect(
            rect, rect.height() / 2f, rect.height() / 2f, paint
        )
        rect.adjustEdges(
            15f.dpToPx(), 8f.dpToPx(),
            -10f.dpToPx(), 8f.dpToPx()
        )
        canvas.drawRoundRect(
            rect, rect.height() / 2f, rect.height() / 2f, paint
        )

        //内容
        when (config.islandType) {
            // Type 0 draws the note island and 1 the chronometer; any other value throws, is
            // caught below and leaves result null.
            0 -> drawNoteIsland(context, config)
            1 -> drawChronometerIsland(context, config)
            else -> throw NotImplementedError("the type(${config.islandType}) of island is unknown")
        }

        result = bm
    } catch (e: Throwable) {
        // The failure is logged and its message toasted, which is empty when the throwable has no
        // message.
        logNoop("Fail to draw the widget bitmap: ${e.message}", "WidgetSpiritIslandHelper")
        context.toast(e.message.orEmpty())
    }
    return result
}
