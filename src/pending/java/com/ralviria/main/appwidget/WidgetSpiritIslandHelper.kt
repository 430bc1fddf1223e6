/*
 * Renders a fixed-size widget image of 320 by 147 dp. It has a background that can be blurred and
 * masked, a battery ring with a level pill, and a rounded island panel. The panel shows either a
 * note with an image, weather and date, or an elapsed-time counter. The file-level paint, canvas
 * and contentRect are shared mutable state. drawWidgetBitmap binds the canvas to a new bitmap,
 * then every section resets contentRect and paint before drawing, so the two island helpers only
 * work after that binding. createWidgetBitmap serializes callers, falls back to a default
 * background when drawing returns null, and scales the result by screen density.
 */
package com.ralviria.main.appwidget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.net.Uri
import androidx.core.net.toFile
import background.WidgetBackgroundHelper
import com.ralviria.main.R
import com.ralviria.main.business.widget.edit.AppWidget
import com.ralviria.main.model.database.AppWidgetSpiritIsland
import com.ralviria.main.superwidget.WidgetEventData
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.blendColor
import com.ralviria.main.util.colorOf
import com.ralviria.main.util.dp
import com.ralviria.main.util.dpInt
import com.ralviria.main.util.insetRect
import com.ralviria.main.util.logError
import com.ralviria.main.util.recycleBitmap
import com.ralviria.main.util.showToast
import com.ralviria.main.util.sp
import com.ralviria.main.util.withAlpha
import image.ImageDecoder
import kotlin.math.abs
import screen.ScreenUtils

/**
 * Each section sets the color, size and style it needs on this one paint. Anything left set, such
 * as style or bold text, carries into later sections unless it is reset.
 */
private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    isAntiAlias = true
    isSubpixelText = true
    isDither = true
    style = Paint.Style.FILL
}
/**
 * This is the scratch bounds for every section. insetRect changes it in place, so each inset
 * builds on the previous one until the next set call.
 */
private val contentRect = RectF()
/**
 * This canvas has no target until drawWidgetBitmap calls setBitmap. All drawing here, including
 * the island helpers, writes into that bitmap.
 */
private val canvas = Canvas()

/**
 * These are the design size in pixels. Every dp offset below is laid out against this 320 by 147
 * dp frame.
 */
private val widgetWidth = dpInt(320)
private val widgetHeight = dpInt(147)

/**
 * 绘制天数
 */
private fun drawRestTime(context: Context, message: AppWidgetSpiritIsland) {
    // The value is now minus triggerTime, so a positive value means the trigger is in the past. A
    // null triggerTime counts as 0, which makes the value the current epoch time in milliseconds.
    val time = System.currentTimeMillis() - (message.triggerTime ?: 0L)
    // The sign only chooses the title string. The number drawn below is the absolute value.
    val title = context.getString(if (time > 0) R.string.rest_time else R.string.text_rest)

    val titleSize = sp(11f)
    paint.color = context.colorOf(R.color.color_b9)
    MediaUtils.drawText(
        canvas = canvas,
        text = title,
        x = dp(27f),
        y = dp(88f),
        paint = paint,
        textSize = titleSize
    )

    // These are the island bounds, 51 to 115 dp tall, the same as in drawWidgetBitmap. Only their
    // vertical center, 83 dp, is used to place the number.
    contentRect.set(
        dp(10f),
        dp(51f),
        dp(10f) + dp(300f),
        dp(51f) + dp(64f),
    )

    // abs makes a trigger 2 days ahead and one 2 days ago format the same. Only the title tells
    // them apart.
    val restTime = CalendarUtils.formatDuration(abs(time)).toString()
    val time2Size = sp(37f)

    // Bold is switched on for the big number only and cleared right after, so that it does not
    // leak into the shared paint.
    paint.isFakeBoldText = true
    paint.color = context.colorOf(R.color.white)
    MediaUtils.drawTextAlign(
        canvas = canvas,
        text = restTime,
        x = widgetWidth - dp(38f),
        y = contentRect.centerY(),
        paint = paint,
        textSize = time2Size,
        align = Paint.Align.RIGHT
    )
    paint.isFakeBoldText = false

    // 天 的个数
    val dayTitleSize = sp(9f)
    // The day unit sits at a fixed x of 284 dp, just past the number's right edge at widgetWidth
    // minus 38 dp.
    MediaUtils.drawText(
        canvas = canvas,
        text = "天",
        x = dp(284f),
        y = dp(87f),
        paint = paint,
        textSize = dayTitleSize
    )

    var text = context.getString(R.string.app_name_short_easter)
    text += message.text

    val wordSize = sp(14f)
    paint.color = context.colorOf(R.color.white)

    // 文字的最大宽度
    val availableWidth = widgetWidth - dp(38f) - MediaUtils.measureText(
        paint,
        restTime,
        time2Size
    ).first - dp(27f)
    // The text may run from 27 dp up to the left edge of the right-aligned number. For example, a
    // 100 dp wide number leaves 320 - 38 - 100 - 27 = 155 dp.
    val textWidth = MediaUtils.measureText(paint, text, wordSize).first

    // 文字超出最大宽度时按比例截断并加省略号
    if (textWidth > availableWidth) {
        // Truncation assumes an equal width for every character. For example, with 150 of 300 px
        // available and 20 characters, 10 are kept and then the ellipsis is added, which can still
        // slightly overrun.
        text = text.substring(
            0,
            (availableWidth / textWidth * text.length).toInt(),
        )

        text += "..."
    }

    MediaUtils.drawText(
        canvas = canvas,
        text = text,
        x = dp(27f),
        y = dp(65f),
        paint = paint,
        textSize = wordSize
    )

}

/**
 * Draws the note variant of the island: a 44 dp image on the left, the temperature and weather
 * label right-aligned, and the note text above the date, next to the image.
 */
private fun drawNoteStyle(context: Context, message: AppWidgetSpiritIsland) {
    val imageLength = dp(44f)

    // 起始位置x：20， y：61
    contentRect.set(
        dp(20f),
        dp(61f),
        dp(20f) + imageLength,
        dp(61f) + imageLength,
    )

    // Any failure to parse or decode the content image falls back to a bundled drawable. If that
    // also decodes to null, the !! throws, and drawWidgetBitmap's catch turns it into a null
    // result.
    val bitmap = try {
        ImageDecoder.decodeScaled(
            file = Uri.parse(message.contentImgPath).toFile(),
            targetWidth = contentRect.width().toInt()
        )
    } catch (e: Throwable) {
        logError(
            message = "Fail to load the content image: ${e.message}, will replaced by image resource",
            tag = "WidgetSpiritIslandHelper"
        )

        ImageDecoder.decodeResource(
            resources = context.resources, resId = R.drawable.weather_temp_icon,
            targetWidth = contentRect.width().toInt()
        )!!
    }
    val contentBitmap = MediaUtils.processBitmap(bitmap)
    // A null source rect means the whole processed bitmap is stretched into the 44 dp square.
    canvas.drawBitmap(contentBitmap, null, contentRect, null)

    // --------------------
    // 绘制天气及温度
    val weather = WidgetEventData.instance.getWeather(context)

    val weatherString = "${weather.temp}°"
    val tempTextSize = sp(30f)
    val tempTextColor = context.colorOf(R.color.white)
    MediaUtils.drawTopText(
        canvas = canvas,
        text = weatherString,
        right = widgetWidth - dp(34f),
        top = dp(60f),
        paint = paint
    ) {
        color = tempTextColor
        textSize = tempTextSize
        textAlign = Paint.Align.RIGHT
    }

    val icon = weather.icon
    // Icon codes 1 to 7 map to Chinese labels. Any other code yields an empty label, so no text
    // shows.
    val state = when (icon) {
        1 -> "晴"
        2 -> "多云"
        3 -> "阴"
        4 -> "雨"
        5 -> "雷阵雨"
        6 -> "雪"
        7 -> "雨夹雪"
        else -> ""
    }
    val weatherTextSize = sp(9f)
    val weatherTextColor = context.colorOf(R.color.color_f5)

    MediaUtils.drawTopText(
        canvas = canvas,
        text = state,
        right = widgetWidth - dp(42f),
        top = dp(94f),
        paint = paint
    ) {
        color = weatherTextColor
        textSize = weatherTextSize
        textAlign = Paint.Align.RIGHT
    }

    //---------------
    // 绘制文字

    var text = message.text ?: ""
    val noteTextSize = sp(14f)
    val noteTextColor = context.colorOf(R.color.white)

    // 文字的最大宽度
    val availableWidth = widgetWidth - dp(34f) - MediaUtils.measureText(
        paint,
        weatherString,
        tempTextSize
    ).first - dp(74f)
    // The note text starts at 74 dp and must stop before the temperature, which ends at
    // widgetWidth minus 34 dp. For example, a 50 dp temperature leaves 320 - 34 - 50 - 74 = 162
    // dp.
    val textWidth = MediaUtils.measureText(paint, text, noteTextSize).first

    if (textWidth > availableWidth) {
        // This uses the same proportional cut as drawRestTime: the kept character count is the
        // available-to-measured width ratio times the length, then an ellipsis is appended.
        text = text.substring(
            0,
            (availableWidth / textWidth * text.length).toInt()
        )

        text += "..."
    }

    MediaUtils.drawTopText(
        canvas = canvas,
        text = text,
        right = dp(74f),
        top = dp(65f),
        paint = paint
    ) {
        textSize = noteTextSize
        color = noteTextColor
    }

    // ------------------
    // 绘制日期

    val date = "${CalendarUtils.getWeekdayChineseFull()}, ${CalendarUtils.formatDate("MM月dd日")}"
    val dateTextSize = sp(11f)
    val dateTextColor = context.colorOf(R.color.color_b7)
    MediaUtils.drawTopText(
        canvas = canvas,
        text = date,
        right = dp(74f),
        top = dp(88f),
        paint = paint
    ) {
        textSize = dateTextSize
        color = dateTextColor
    }
}

/**
 * Synchronized because the shared canvas, paint and contentRect would be corrupted if two renders
 * ran at once. The bitmap is always drawn at the fixed design size.
 */
@Synchronized
internal fun createWidgetBitmap(
    context: Context,
    style: AppWidgetSpiritIsland,
    widgetSize: AppWidget.Size
): Bitmap {
    val density = ScreenUtils.density()

    val unScaledBitmap = drawWidgetBitmap(context, style, widgetWidth, widgetHeight)
        ?: WidgetBackgroundHelper.createDefault(context, widgetWidth, widgetHeight)

    val contentBitmap = unScaledBitmap.let {
        MediaUtils.scaleBitmap(it, density)
    }

    // The unscaled bitmap is recycled right after scaling, so the scaled result must not depend on
    // its pixels.
    unScaledBitmap.recycle()

    return contentBitmap
}

private fun drawWidgetBitmap(
    context: Context,
    message: AppWidgetSpiritIsland,
    width: Int,
    height: Int
): Bitmap? {
    // Any throwable raised while drawing is logged and shown as a toast, and null is returned.
    // This includes a missing background, a failed mask decode and an unknown island type.
    return try {

        val unScaledBitmap = WidgetBackgroundHelper.create(
            backgroundColor = message.backgroundColor,
            backgroundImgPath = message.backgroundImg,
            width = width,
            height = height
        ) ?: throw NullPointerException("background bitmap is null")
        // The copy gives the canvas a mutable ARGB_8888 target. The original stays untouched as
        // the blur source until it is recycled below.
        val bitmap = unScaledBitmap.copy(Bitmap.Config.ARGB_8888, true)

        canvas.setBitmap(bitmap)

        // 绘制基础桌面组件
        // background image and mask
        message.effectImg?.let {
            // The blur applies only when a background image path is set. The canvas is cleared
            // first, then the blurred copy is stretched over the clip bounds, replacing the sharp
            // background.
            if (!message.backgroundImg.isNullOrBlank()) {
                val blurredBitmap = MediaUtils.blurBitmap(unScaledBitmap, 5, 4f)
                if (blurredBitmap != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    canvas.drawBitmap(blurredBitmap, null, canvas.clipBounds, null)
                }
            }

            // An empty bitmap of the canvas size is combined with the effect image decoded from
            // the URI. The result is drawn only if maskBitmap returns non-null.
            val referenceBitmap = Bitmap.createBitmap(
                bitmap.width,
                bitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val mask = ImageDecoder.decodeFile(file = Uri.parse(it).toFile())

            val maskBitmap = mask.let { maskedBitmap ->
                MediaUtils.maskBitmap(referenceBitmap, maskedBitmap)
            }

            if (maskBitmap != null) {
                canvas.drawBitmap(maskBitmap, null, canvas.clipBounds, null)
            }

        }


        // --------------
        // background
        unScaledBitmap.recycleBitmap()
        // --------------


        // 绘制电量
        contentRect.set(
            dp(222f),
            dp(9f),
            dp(222f) + dp(32f),
            dp(9f) + dp(32f),
        )


        //----------------------------
        // 绘制电池背景
        paint.color = context.colorOf(R.color.black)
        // A black disc of radius 16 dp is centered in the 32 dp square at 222, 9 dp, as the
        // battery ring's backdrop.
        canvas.drawCircle(
            contentRect.centerX(),
            contentRect.centerY(),
            dp(16f),
            paint
        )

        //----------------------------
        // 绘制电池图标
        contentRect.insetRect(dp(5f), dp(5f), -dp(5f), -dp(5f))
        // The paint switches to stroke mode for the white ring and the level arc. It goes back to
        // fill mode before the pill is drawn.
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = dp(2f)
        paint.color = context.colorOf(R.color.white)
        canvas.drawCircle(
            contentRect.centerX(),
            contentRect.centerY(),
            dp(11f),
            paint
        )

        //----------------------------
        // 绘制充电图标
        if (WidgetEventData.instance.isForceUpdate()) {
            // The charging icon is drawn only when isForceUpdate() returns true. The same check
            // later chooses the charging label and bars.
            val chargingIcon = ImageDecoder.decodeResource(
                resources = context.resources, resId = R.drawable.ic_battery_charging,
            )!!
            contentRect.insetRect(
                dp(5f),
                dp(2f),
                -dp(5f),
                -dp(2f)
            )
            canvas.drawBitmap(chargingIcon, null, contentRect, null)
            // This reverses the inset just above, so that the level arc uses the ring's bounds
            // again.
            contentRect.insetRect(
                -dp(5f),
                -dp(2f),
                dp(5f),
                dp(2f)
            )
        }

        //-------------------------------
        // 绘制电池电量
        val level = WidgetEventData.instance.readBatteryLevel()

        // The branches are tested in order, so level 20 takes the red pair and 50 the yellow pair.
        // Anything above 50, or negative, takes the green pair.
        val (startColor, endColor) = when {

            level in 0..20 -> {
                Color.parseColor("#FFEA0D00") to Color.parseColor("#FFFFCB2E")
            }

            level in 20..50 -> {
                Color.parseColor("#FFFCD037") to Color.parseColor("#FFFC8037")
            }

            else -> {
                Color.parseColor("#FFEAFF56") to Color.parseColor("#FF03CF68")
            }

        }

        (level / 100f).also { percent ->
            var angle = 360 * percent
            // Draws 1-degree steps from angle down to 0, each blended at angle/360, so the arc
            // ends at the bottom and grows counterclockwise. For example, level 25 gives angle 90
            // and 91 steps. Level 0 still draws one step.
            while (angle >= 0f) {
                paint.color = blendColor(startColor, endColor, angle / 360f)
                canvas.drawArc(contentRect, 90 - angle, -1f, false, paint)
                angle -= 1
            }
        }

        // 绘制电池背景
        paint.style = Paint.Style.FILL
        // The level pill is 147 by 32 dp at 69, 9 dp. A corner radius of half its height rounds
        // the ends fully.
        contentRect.set(
            dp(69f),
            dp(9f),
            dp(69f) + dp(147f),
            dp(9f) + dp(32f),
        )

        paint.color = context.colorOf(R.color.black)
        canvas.drawRoundRect(contentRect, contentRect.height() / 2f, contentRect.height() / 2f, paint)


        val levelStr = "${level}%"


        val levelSize = sp(16f)
        val statusSize = sp(10f)

        // The text color uses the level fraction as the blend ratio. For example, level 80 sits
        // 0.8 of the way toward the pair's end color.
        val levelColor = blendColor(startColor, endColor, (level / 100f))

        paint.color = levelColor
        MediaUtils.drawTextAlign(
            canvas = canvas, text = levelStr,
            x = dp(80f), y = contentRect.centerY(),
            paint = paint, textSize = levelSize
        )


        if (WidgetEventData.instance.isForceUpdate()) {
            val isCharging = context.getString(R.string.text_in_charging)

            paint.color = context.colorOf(R.color.white)
            MediaUtils.drawTextAlign(
                canvas = canvas, text = isCharging,
                x = dp(151f), y = contentRect.centerY(),
                paint = paint, textSize = statusSize
            )

            // This is a bar 4 dp wide and 20 dp tall, centered on the pill's vertical middle.
            contentRect.set(
                dp(190f),
                contentRect.centerY() - dp(10f),
                dp(194f),
                contentRect.centerY() + dp(10f)
            )

            paint.color = levelColor
            canvas.drawRoundRect(
                contentRect, contentRect.width() / 2f,
                contentRect.width() / 2f, paint
            )
            // The next two bars reuse the same rect after further insetRect calls, with alpha
            // fading from 0.5 to 0.2.
            contentRect.insetRect(dp(7f), dp(1.5f), dp(7f), -dp(1.5f))
            paint.color = levelColor.withAlpha(0.5f)
            canvas.drawRoundRect(
                contentRect, contentRect.width() / 2f,
                contentRect.width() / 2f, paint
            )
            contentRect.insetRect(dp(7f), dp(1.5f), dp(7f), -dp(1.5f))
            paint.color = levelColor.withAlpha(0.2f)
            canvas.drawRoundRect(
                contentRect, contentRect.width() / 2f,
                contentRect.width() / 2f, paint
            )

        } else {
            // Without charging there are no bars, so the label sits further right, at 174 dp.
            val isNotCharging = context.getString(R.string.text_not_charging)
            paint.color = context.colorOf(R.color.white)
            MediaUtils.drawTextAlign(
                canvas = canvas, text = isNotCharging,
                x = dp(174f), y = contentRect.centerY(),
                paint = paint, textSize = statusSize
            )
        }


        // 绘制灵动岛
        contentRect.set(
            dp(10f),
            dp(51f),
            dp(10f) + dp(300f),
            dp(51f) + dp(64f),
        )

        // background
        paint.color = context.colorOf(R.color.black)
        // The island body is 300 by 64 dp, starting 10 dp from the left and 51 dp from the top,
        // drawn as a black pill.
        canvas.drawRoundRect(contentRect, contentRect.height() / 2f, contentRect.height() / 2f, paint)

        // bottom
        contentRect.insetRect(dp(10f), dp(12f), -dp(10f), dp(8f))
        // These are inner pills in one color, shaped by the in-place insets before each draw.
        paint.color = context.colorOf(R.color.color_20)
        canvas.drawRoundRect(contentRect, contentRect.height() / 2f, contentRect.height() / 2f, paint)

        // middle
        contentRect.insetRect(dp(15f), dp(8f), -dp(10f), dp(8f))
        canvas.drawRoundRect(contentRect, contentRect.height() / 2f, contentRect.height() / 2f, paint)

        // ------------------
        // content
        when (message.islandType) {
            // Type 0 draws the note layout and type 1 the elapsed-time layout. Any other type
            // throws and becomes a null result through the catch below.
            0 -> {
                drawNoteStyle(context, message)
            }
            1 -> {
                drawRestTime(context, message)
            }
            else -> {
                throw NotImplementedError("the type(${message.islandType}) of island is unknown")
            }
        }


        // The canvas stays bound to this bitmap after return. The next render rebinds it with
        // setBitmap.
        bitmap
    } catch (throwable: Throwable) {
        logError(message = "Fail to draw the widget bitmap: ${throwable.message}", tag = "WidgetSpiritIslandHelper")
        // The toast shows the exception message, or an empty string when there is none.
        showToast(context, throwable.message ?: "")
        null
    }
}
