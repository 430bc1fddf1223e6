package com.ralviria.main.appwidget.tools

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.Rect
import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import com.ralviria.main.appwidget.AppWidgetHelper
import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.model.entity.TodoListWidgetItem
import com.ralviria.main.model.net.widget.WidgetTitleAlign
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.getScreenWidth
import com.ralviria.main.util.recycle
import com.ralviria.main.view.appwidget.util.BitmapDecoder
import com.ralviria.main.view.appwidget.util.FontRegistry
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import layout.Dimens
import kotlin.math.max

/**
 * 向指定画布的指定位置绘制文本
 *
 * @param canvas 画布
 * @param text 绘制的文本
 * @param x 开始绘制的横坐标
 * @param y 开始绘制的纵坐标
 * @param paint 画笔
 * @param textSize 文字的字体大小
 * @param align 文本的对齐方式，默认自左向右
 * @param isBaseline 要绘制的文本的y坐标是否为基线坐标，否则为文字垂直中心的坐标
 */
fun drawText(
    canvas: Canvas,
    text: String,
    x: Float,
    y: Float,
    paint: Paint,
    textSize: Float? = null,
    align: Paint.Align = Paint.Align.LEFT,
    isBaseline: Boolean = false
) {
    // getTextBounds fills the tight ink box of this exact string relative to its baseline, so top
    // is usually negative and bottom is zero or positive.
    val bounds = Rect()
    paint.textAlign = align
    paint.strokeWidth = 0f
    paint.style = Paint.Style.FILL
    if (textSize != null) {
        paint.textSize = textSize
    }
    paint.isAntiAlias = true
    paint.getTextBounds(text, 0, text.length, bounds)
    val fontTotalHeight = bounds.height()
    // Moves the baseline so that the ink box's vertical middle sits on y. For example, top -20 and
    // bottom 4 give height 24 and offY = 12 - 4 = 8, so the ink spans y-12 to y+12. The halving is
    // integer division.
    val offY = fontTotalHeight / 2 - bounds.bottom
    val newY = y + offY
    var newX = x
    // With RIGHT alignment the string's right edge would sit at x; this moves it left by half the
    // ink width. LEFT and CENTER use x unchanged.
    if (align == Paint.Align.RIGHT) {
        newX -= (bounds.right - bounds.left) / 2f
    }
    // When isBaseline is set, y is used directly as the baseline and offY is ignored, so strings
    // of different sizes share one baseline.
    if (isBaseline) {
        canvas.drawText(text, newX, y, paint)
    } else {
        canvas.drawText(text, newX, newY, paint)
    }
    // Clears the strike-through and alpha that the checkbox helpers set for checked items, so they
    // do not carry over into the next drawing on the shared paint.
    paint.isStrikeThruText = false
    paint.alpha = 255
}

/**
 * 绘制复选框
 *
 * @param isLarge 是否是大组件
 * @param y 基准高度
 * @param canvas 绘制的画布
 * @param paint 绘制的画笔
 * @param text 复选框旁边的文字
 * @param checked 是否打勾
 * @param size 高度
 */
fun drawCheckbox(
    isLarge: Boolean = false,
    context: Context,
    y: Float,
    canvas: Canvas,
    paint: Paint,
    text: String,
    checked: Boolean,
    size: Int,
    useAltISize: Boolean = false,
) {
    // Text size is 3.73% (large) or 2.67% of the screen width. On a 1080 px wide screen that is
    // about 40.3 px or 28.8 px.
    paint.isAntiAlias = true
    paint.style = Paint.Style.STROKE
    paint.textSize = (getScreenWidth(context) *
            if (isLarge) 0.037333332f else 0.026666667f)

    // iSize is the icon diameter. It is either a fixed 3.47% of the screen width, or 0.8 times the
    // font's ascent-to-descent height at the text size just set. The trailing multiplier applies
    // to the whole if-expression, so a 50 px font height gives a 40 px icon.
    val iSize =
        if (useAltISize) {
            getScreenWidth(context) * 0.034666665f
        } else {
            paint.fontMetrics.descent - paint.fontMetrics.ascent
        } *
                if (useAltISize) 1f else 0.8f
    // The icon geometry uses a 12-unit grid, so one unit (iSize/12) is the stroke width. x = rO/2
    // keeps the outer half of the stroke inside the left edge.
    val rO = iSize / 12f
    paint.strokeWidth = rO
    val x: Float = rO / 2

    var path: Path? = null
    if (checked) {
        // Checked rows are drawn at alpha 178 (about 70% opacity) with strike-through. drawText
        // keeps these flags for the label and then resets them.
        paint.alpha = 178
        paint.isStrikeThruText = true
        path = Path()
        // Checkmark vertices are given in 12x12 grid units. Each one is scaled by iSize/12 and
        // shifted so grid row 6 lands on y. With iSize 24, rO 2 and y 100, (3, 5.25) becomes (7,
        // 98.5).
        val points = listOf<PointF>(
            PointF(3f, 5.25f),
            PointF(5f, 8f),
            PointF(9f, 4f)
        ).map {
            // apply changes each newly created PointF in place and returns it, so the mapped list
            // holds the scaled points.
            it.apply {
                this.x = this.x * iSize / 12f + rO / 2
                this.y = this.y * iSize / 12f + y - iSize / 2
            }
        }
        points.forEachIndexed { index, point ->
            if (index == 0) {
                path.moveTo(point.x, point.y)
            } else {
                path.lineTo(point.x, point.y)
            }
        }
    } else {
        paint.alpha = 255
    }

    // 圆框
    canvas.drawCircle(
        iSize / 2 + rO / 2,
        y,
        iSize / 2, paint
    )

    // The tick is stroked 1.4 times thicker with round joins and caps. The join and cap settings
    // stay on the shared paint after this function returns.
    if (checked && path != null) {
        paint.strokeWidth *= 1.4f
        paint.strokeJoin = Paint.Join.ROUND // 圆角笔触
        paint.strokeCap = Paint.Cap.ROUND   // 圆角线条端点
        // 打勾
        canvas.drawPath(path, paint)
    }

    // The divider's y is half a row (size, the row height from the caller) below the row centre,
    // raised by half a stroke so the line ends just inside the row slot. size/2 is integer
    // division.
    val lY = size / 2 + y - rO / 2

    // The label starts one icon width past the icon's right edge. fitText truncates it with "..."
    // to the width remaining up to the right edge of the canvas.
    val tX = x + iSize + iSize
    // 绘制文字
    drawText(
        canvas,
        fitText(paint, canvas.width - tX, text),
        tX,
        y,
        paint
    )

    // 分隔线
    paint.strokeWidth = rO
    // Alpha is applied again because drawText reset it to 255 while drawing the label.
    paint.alpha = if (checked) 178 else 255
    // The line runs from x to x plus the full canvas width, so it reaches past the right edge,
    // where the canvas clips it.
    canvas.drawLine(x, lY, x + canvas.width, lY, paint)
    paint.alpha = 255
    paint.isStrikeThruText = false
}

/**
 * Draws a rounded-square checkbox and its label, with no divider line. The font-derived icon is
 * scaled by 0.7 for large layouts and 0.8 otherwise. In large mode the label is limited to half
 * the canvas width, which is one column of drawTwoColumnList.
 */
fun drawSquareCheckbox(
    isLarge: Boolean = false,
    context: Context,
    y: Float,
    canvas: Canvas,
    paint: Paint,
    text: String,
    checked: Boolean,
    useAltISize: Boolean = false,
) {
    paint.isAntiAlias = true
    paint.style = Paint.Style.STROKE
    paint.textSize = (getScreenWidth(context) *
            if (isLarge) 0.037333332f else 0.026666667f)

    val iSize =
        if (useAltISize) {
            getScreenWidth(context) * 0.034666665f
        } else {
            paint.fontMetrics.descent - paint.fontMetrics.ascent
        } * (
                if (useAltISize) 1f
                else if (isLarge) 0.700f else 0.800f
                )
    val rO = iSize / 12f
    paint.strokeWidth = rO
    val x: Float = rO / 2

    var path: Path? = null
    if (checked) {
        paint.isStrikeThruText = true
        paint.alpha = 178
        path = Path()
        // Uses the same 12-unit grid as drawCheckbox, but the last vertex is higher (3.5), giving
        // a taller tick inside the square.
        val points = listOf<PointF>(
            PointF(3f, 5.25f),
            PointF(5f, 8f),
            PointF(9f, 3.5f)
        ).map {
            it.apply {
                this.x = this.x * iSize / 12f + rO / 2
                this.y = y + this.y * iSize / 12f - iSize / 2
            }
        }
        points.forEachIndexed { index, point ->
            if (index == 0) {
                path.moveTo(point.x, point.y)
            } else {
                path.lineTo(point.x, point.y)
            }
        }
    } else {
        paint.isStrikeThruText = false
        paint.alpha = 255
    }

    // The corner radius is one third of the icon size. The square spans rO/2 to rO/2+iSize
    // horizontally and is centred vertically on y.
    val ra = iSize / 3

    // 方框
    canvas.drawRoundRect(
        rO / 2, y - iSize / 2,
        rO / 2 + iSize, y + iSize / 2,
        ra, ra, paint
    )

    // The tick stroke is 1.25 times the outline. The widened stroke, round join and round cap
    // remain on the shared paint afterwards.
    if (path != null) {
        paint.strokeWidth *= 1.250f
        paint.strokeJoin = Paint.Join.ROUND // 圆角笔触
        paint.strokeCap = Paint.Cap.ROUND   // 圆角线条端点
        // 打勾
        canvas.drawPath(path, paint)
    }

    // The label starts four strokes (one third of iSize) after the square's right edge. With iSize
    // 24 and rO 2, tX = 1 + 24 + 8 = 33. Four more strokes are kept as a right margin when fitting
    // the text.
    val tX = x + iSize + rO * 4
    // 绘制文字
    drawText(
        canvas,
        fitText(
            paint, (if (isLarge) canvas.width / 2 else canvas.width) - tX - rO * 4,
            text
        ),
        tX,
        y,
        paint
    )
}

fun drawTitle(
    bitmap: Bitmap,
    paint: Paint,
    context: Context,
    list: AppWidgetTodoList,
    size: AppWidget.Size
): Bitmap {
    // Copies into a mutable ARGB_8888 bitmap so a Canvas can draw on it, then recycles the input.
    // Callers must use only the returned bitmap.
    val mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    bitmap.recycle()
    val canvas = Canvas(mBitmap)
    // The title is 4% of the screen width and bold.
    paint.textSize = getScreenWidth(context) * 0.04f
    paint.isFakeBoldText = true
    // In layout type 3 the title position depends on size and titleAlign. y is the text's vertical
    // centre, because isBaseline stays false. For Small and Middle, any alignment other than
    // Bottom uses the top position.
    if (list.todoItemType == 3) {
        val (margin, y) = when (size) {
            AppWidget.Size.Small -> {
                if (list.titleAlign == WidgetTitleAlign.Bottom)
                    getScreenWidth(context) * 0.032f to getScreenWidth(context) * 0.33466667f
                else
                    getScreenWidth(context) * 0.032f to getScreenWidth(context) * 0.06f
            }

            AppWidget.Size.Middle -> {
                if (list.titleAlign == WidgetTitleAlign.Bottom)
                    getScreenWidth(context) * 0.09866667f to getScreenWidth(context) * 0.33466667f
                else
                    getScreenWidth(context) * 0.09866667f to getScreenWidth(context) * 0.06f
            }

            AppWidget.Size.Large -> {
                when (list.titleAlign) {
                    WidgetTitleAlign.Top -> {
                        getScreenWidth(context) * 0.09866667f to getScreenWidth(context) * 0.07066666f
                    }

                    WidgetTitleAlign.Center -> {
                        getScreenWidth(context) * 0.09866667f to getScreenWidth(context) * 0.43866667f
                    }

                    WidgetTitleAlign.Bottom -> {
                        getScreenWidth(context) * 0.09866667f to getScreenWidth(context) * 0.79333335f
                    }
                }
            }

            else -> {
                // Sizes other than Small, Middle and Large are rejected.
                throw UnsupportedOperationException()
            }
        }

        // A null title is drawn as an empty string.
        val title = list.title ?: ""
        // 绘制文字
        drawText(
            canvas,
            fitTextToCanvas(
                paint,
                title, canvas,
                margin
            ),
            (canvas.width / 2).toFloat(), y, paint, align = Paint.Align.CENTER
        )
        paint.isFakeBoldText = false
    } else {
        // 绘制文字
        drawText(
            canvas,
            "Todo List",
            0.042666666f * getScreenWidth(context),
            0.074666664f * getScreenWidth(context),
            paint
        )
    }

    return mBitmap
}

/**
 * Builds the one paint shared by all helpers. The typeface is resolved from the app assets by the
 * given name.
 */
fun createPaint(context: Context, textColor: Int, typefaceName: String?) =
    Paint().apply {
        isAntiAlias = true // 抗锯齿
        isLinearText = true// 文本线性缩放
        isSubpixelText = true//设置该项为true，将有助于文本在LCD屏幕上的显示效果
        isDither = true // 图像抖动处理
        isFilterBitmap = true // 对位图进行滤波处理
        color = textColor
        typeface = TypefaceUtils.resolveTypeface(context.assets, typefaceName)
    }

/**
 * Chooses the picture or number panel for the image area. Type 3 loads the user image at every
 * size. Otherwise Small yields null, and for Middle and Large, type 2 loads the image, type 1
 * draws the remaining-day text, and any other type draws the completion count.
 */
fun createContentImage(
    context: Context,
    size: AppWidget.Size,
    rect: Rect,
    list: AppWidgetTodoList,
    paint: Paint
) =
    when (list.todoItemType) {
        3 ->
            loadContentImage(rect, list.contentImgPath)

        else -> {
            when (size) {
                AppWidget.Size.Small -> {
                    /**[TODO：在此处进行小组件背景的自定义]*/
                    null
                }

                AppWidget.Size.Middle, AppWidget.Size.Large -> {
                    when (list.todoItemType) {
                        2 -> {
                            loadContentImage(rect, list.contentImgPath)
                        }

                        1 -> {
                            drawRemainingDaysBitmap(context, rect, size, paint)
                        }

                        else -> {
                            drawProgressBitmap(context, rect, list, size, paint)
                        }
                    }
                }

                else -> {
                    // Sizes other than Small, Middle and Large are rejected.
                    throw UnsupportedOperationException()
                }
            }
        }
    }

fun drawProgressBitmap(
    context: Context,
    rect: Rect,
    list: AppWidgetTodoList,
    size: AppWidget.Size,
    paint: Paint
): Bitmap {
    // The screen width in pixels is the unit for every size and offset below.
    val scaleRate = getScreenWidth(context)
    paint.isFakeBoldText = true
    // Large counts all items; other sizes cap at five, the number of rows drawItemList shows. Null
    // items count as 0.
    val listRange = if (size == AppWidget.Size.Large) list.items?.size ?: 0 else {
        (list.items?.run {
            when {
                this.size > 5 -> 5
                else -> this.size
            }
        } ?: 0)
    }
    // Only checked items within the counted range are included. With 7 items at Middle size and
    // items 0, 2 and 6 checked, listRange is 5, checkedNum is 2, and the texts are "2/" and "5".
    val checkedNum = list.items?.subList(0, listRange)?.filter {
        it.checked == 1
    }?.size ?: 0
    // Bitmap.createBitmap throws for a zero or negative width or height, so the rect must be
    // non-empty. The Small rect from calcImageRect never reaches here.
    val mBitmap =
        Bitmap.createBitmap(
            rect.right - rect.left,
            rect.bottom - rect.top,
            Bitmap.Config.ARGB_8888
        )
    val canvas = Canvas(mBitmap)
    val textChecked = "$checkedNum/"
    val textUnChecked = listRange.toString()
    val texteOneSize = scaleRate * 0.16693333f
    paint.textSize = texteOneSize
    // w1 is half the width of "n/" at the large size, and w2 is half the width of the total at the
    // smaller size. Each is measured at the size it will be drawn with.
    val w1 = paint.measureText(textChecked) / 2f
    val texteTwoSize = scaleRate * 0.14559999f
    paint.textSize = texteTwoSize
    val w2 = paint.measureText(textUnChecked) / 2f
    when (size) {
        AppWidget.Size.Middle -> {
            // 绘制文字
            drawText(
                canvas,
                "今天任务已完成",
                (canvas.width / 2).toFloat(), 0.079333335f * scaleRate, paint,
                0.026666667f * scaleRate, Paint.Align.CENTER
            )
            // "n/" is centred at c-w2 and the total starts at c+w1-w2, so the two pieces touch and
            // the pair is centred on c. With c 200, w1 30 and w2 20, "n/" spans 150 to 210 and the
            // total spans 210 to 250.
            val txtY = 0.188f * scaleRate
            // 绘制文字
            drawText(
                canvas,
                textChecked, canvas.width / 2 - w2, txtY, paint, texteOneSize, Paint.Align.CENTER
            )
            // 绘制文字
            drawText(
                canvas,
                textUnChecked, canvas.width / 2 + w1 - w2, txtY, paint, texteTwoSize,
                Paint.Align.LEFT
            )
        }

        // Same composition as Middle, with the caption and number placed higher.
        AppWidget.Size.Large -> {
            // 绘制文字
            drawText(
                canvas,
                "今天任务已完成",
                (canvas.width / 2).toFloat(), 0.06666667f * scaleRate, paint,
                0.026666667f * scaleRate, Paint.Align.CENTER
            )
            val txtY = 0.18666667f * scaleRate
            // 绘制文字
            drawText(
                canvas,
                textChecked, canvas.width / 2 - w2, txtY, paint, texteOneSize, Paint.Align.CENTER
            )
            // 绘制文字
            drawText(
                canvas,
                textUnChecked, canvas.width / 2 + w1 - w2, txtY, paint, texteTwoSize,
                Paint.Align.LEFT
            )
        }

        else -> {
            // Small模式不支持
        }
    }
    // Clears bold so later drawing on the shared paint starts non-bold.
    paint.isFakeBoldText = false

    return mBitmap
}

fun loadContentImage(rect: Rect, imagePath: String?): Bitmap? {
    val mediaUtils = MediaUtils
    // Corner radius for the content image.
    val appliedRadius = Dimens.PADDING_SMALL
    // A null path gives null. androidx toFile accepts only file-scheme URIs and throws
    // IllegalArgumentException for others.
    return imagePath?.run {
        return@run Uri.parse(this)
    }?.let {
        // decodeFile returns null when the file cannot be decoded.
        var bitmap = BitmapFactory.decodeFile(it.toFile().toString())
        // The decoded picture is combined with a blank bitmap of the rect's size. The result can
        // be null, and corners are rounded only when it is not.
        bitmap = mediaUtils.overlayBitmapsFully(
            Bitmap.createBitmap(
                rect.width(),
                rect.height(),
                Bitmap.Config.ARGB_8888
            ),
            bitmap
        )
        bitmap?.run {
            bitmap = mediaUtils.roundCorners(
                this, appliedRadius
            )
        }
        bitmap
    }
}

/**
 * Returns where the content image is placed inside the widget. In type 3 it covers the whole
 * widget; Small gets an empty rect.
 */
fun calcImageRect(
    style: AppWidgetTodoList,
    context: Context,
    widgetSize: AppWidget.Size,
    resW: Int,
    resH: Int
) = run {
    val scaleRate = getScreenWidth(context)
    if (style.todoItemType == 3) {
        Rect(0, 0, resW, resH)
    } else {
        when (widgetSize) {
            AppWidget.Size.Small -> {
                // 自定义其背景和显示逻辑
                Rect(0, 0, 0, 0)
            }

            // A box on the right side. On a 1080 px screen: left 443, top 57, width 426, height
            // 311, so it starts just past the list area's right bound (426 minus margin) from
            // calcListRect.
            AppWidget.Size.Middle -> {
                val left = (scaleRate * 0.41066667f).toInt()
                val top = (scaleRate * 0.053333335f).toInt()
                Rect(
                    left,
                    top,
                    left + (scaleRate * 0.39466667f).toInt(),
                    top + (scaleRate * 0.288f).toInt()
                )
            }

            // A wide box in the lower half, starting 50.1% of the screen width from the top, below
            // the Large list area from calcListRect.
            AppWidget.Size.Large -> {
                val left = (scaleRate * 0.053333335f).toInt()
                val top = (scaleRate * 0.50133336f).toInt()
                Rect(
                    left,
                    top,
                    left + (scaleRate * 0.752f).toInt(),
                    top + (scaleRate * 0.30933332f).toInt()
                )
            }

            else -> {
                throw UnsupportedOperationException()
            }
        }
    }
}

fun drawRemainingDaysBitmap(
    context: Context,
    rect: Rect,
    size: AppWidget.Size,
    paint: Paint
): Bitmap {
    val scaleRate = getScreenWidth(context)
    paint.isFakeBoldText = true
    val mBitmap =
        Bitmap.createBitmap(
            rect.right - rect.left, rect.bottom - rect.top,
            Bitmap.Config.ARGB_8888
        )
    val canvas = Canvas(mBitmap)
    // The big text comes from CalendarUtils.getDayProgress and is followed by the smaller "了". The
    // draw calls below use the literal, which is the same string as txtUnReached.
    val txtTarget = CalendarUtils.getDayProgress()
    val txtUnReached = "了"
    val texteOneSize = scaleRate * 0.0896f
    paint.textSize = texteOneSize
    val w1 = paint.measureText(txtTarget) / 2f
    val txtTwoSize = scaleRate * 0.062533334f
    paint.textSize = txtTwoSize
    val w2 = paint.measureText(txtUnReached) / 2f
    when (size) {
        AppWidget.Size.Middle -> {
            // 绘制文字
            drawText(
                canvas,
                "今天只剩下",
                (canvas.width / 2).toFloat(), 0.096f * scaleRate, paint,
                0.04f * scaleRate, Paint.Align.CENTER
            )
            // Uses the same touching, centred pair layout as drawProgressBitmap. Here isBaseline
            // is true, so the large and small texts share one baseline instead of each being
            // centred on its own ink box.
            val txtY = 0.21466666f * scaleRate
            // 绘制文字
            drawText(
                canvas,
                txtTarget, canvas.width / 2 - w2, txtY, paint, texteOneSize, Paint.Align.CENTER,
                true
            )
            // 绘制文字
            drawText(
                canvas,
                "了", canvas.width / 2 + w1 - w2, txtY, paint, txtTwoSize,
                Paint.Align.LEFT, true
            )
        }

        AppWidget.Size.Large -> {
            // 绘制文字
            drawText(
                canvas,
                "今天只剩下",
                (canvas.width / 2).toFloat(), 0.056f * scaleRate, paint,
                0.04f * scaleRate, Paint.Align.CENTER
            )
            // Same as Middle with a higher caption and number row.
            val txtY = 0.17466667f * scaleRate
            // 绘制文字
            drawText(
                canvas,
                txtTarget, canvas.width / 2 - w2, txtY, paint, texteOneSize, Paint.Align.CENTER, true
            )
            // 绘制文字
            drawText(
                canvas,
                "了", canvas.width / 2 + w1 - w2, txtY, paint, txtTwoSize,
                Paint.Align.LEFT, true
            )
        }

        else -> {
            // Small模式不支持
        }
    }
    // Clears bold so later drawing on the shared paint starts non-bold.
    paint.isFakeBoldText = false

    return mBitmap
}

/**
 * Truncates text with "..." to fit the canvas width minus a margin on both sides, measuring once
 * per character.
 */
fun fitTextToCanvas(paint: Paint, txt: String, canvas: Canvas, margin: Float): String {
    val txtWidth = paint.measureText(txt)
    val maxWidth = canvas.width - margin * 2
    return if (txtWidth > maxWidth) {
        var index = 0
        for (i in txt.indices) {
            val sub = txt.substring(0, i + 1)
            // Stops at the first prefix whose "..." version reaches the limit (>=) and keeps the
            // characters before it. With maxWidth 100, 20 px letters and a 15 px "...", "abcde..."
            // (115) stops at i=4, giving "abcd..." (95). If the first character already overflows,
            // the result is just "...".
            if (paint.measureText("${sub}...") >= maxWidth) {
                index = i
                break
            }
        }
        val sub = txt.substring(0, max(0, index))
        "${sub}..."
    } else {
        txt
    }
}

/**
 * Lays out up to five square-checkbox rows in a left column, and every remaining item in a right
 * column offset by half the width. Items with a null itemText are skipped and do not take a row. A
 * null list returns null.
 */
fun drawTwoColumnList(
    rect: Rect,
    context: Context,
    list: List<TodoListWidgetItem>?,
    paint: Paint
): Bitmap? {
    val scaleRate = getScreenWidth(context)
    val mBitmap =
        Bitmap.createBitmap(
            rect.right - rect.left, rect.bottom - rect.top,
            Bitmap.Config.ARGB_8888
        )
    val canvas = Canvas(mBitmap)
    // Rows are one fifth of the height, and the first row centre is half a row down. A 500 px rect
    // gives row centres at 50, 150, 250 and so on.
    var height =
        ((rect.bottom - rect.top) / 5 / 2).toFloat()
    val splitPoint = 5
    var listR: List<TodoListWidgetItem>? = null
    val handledList: List<TodoListWidgetItem>? = list?.run {
        if (this.size > splitPoint) {
            // Items past the fifth go to the right column. subList returns views of the original
            // list.
            listR = this.subList(splitPoint, this.size)
            this.subList(0, splitPoint)
        } else {
            this
        }
    }
    // forEach yields Unit, so the ?: return null below is taken only when handledList is null.
    handledList?.forEach { item ->
        item.itemText?.let {
            drawSquareCheckbox(
                true,
                context,
                height,
                canvas,
                paint,
                it,
                item.checked == 1
            )
            height += (rect.bottom - rect.top) / 5
        }
    } ?: return null
    // save, translate and restore shift only the right column by half the width.
    // drawSquareCheckbox's large mode already limits labels to half the canvas.
    canvas.save()
    canvas.translate(((rect.right - rect.left) / 2).toFloat(), 0f)
    // The right column starts again at the first row centre.
    height = ((rect.bottom - rect.top) / 5 / 2).toFloat()
    // The right column has no cap, so a sixth or later item in it lands below the bitmap and is
    // clipped.
    listR?.forEach { item ->
        item.itemText?.let {
            drawSquareCheckbox(
                true,
                context,
                height,
                canvas,
                paint,
                it,
                item.checked == 1
            )
            height += (rect.bottom - rect.top) / 5
        }
    }
    canvas.restore()

    return mBitmap
}

/**
 * Draws round checkboxes with divider lines for the type 3 Large layout. Center alignment shows at
 * most five rows at one fifth of the height each. Other alignments use one-tenth rows and draw
 * every item, and rows past the tenth fall outside the bitmap.
 */
fun drawCenterList(
    rect: Rect,
    context: Context,
    list: List<TodoListWidgetItem>?,
    paint: Paint,
    titleAlign: WidgetTitleAlign
): Bitmap? {
    val mBitmap =
        Bitmap.createBitmap(
            rect.right - rect.left, rect.bottom - rect.top,
            Bitmap.Config.ARGB_8888
        )
    val canvas = Canvas(mBitmap)
    when (titleAlign) {
        WidgetTitleAlign.Center -> {
            var height =
                ((rect.bottom - rect.top) / 5 / 2).toFloat()
            // A null list returns null before anything is drawn.
            val handledList = list?.run {
                if (this.size > 5) {
                    this.subList(0, 5)
                } else {
                    this
                }
            } ?: return null
            handledList.forEach { item ->
                item.itemText?.let {
                    drawCheckbox(
                        true,
                        context,
                        height,
                        canvas,
                        paint,
                        it,
                        item.checked == 1,
                        (rect.bottom - rect.top) / 5
                    )
                    height += (rect.bottom - rect.top) / 5
                }
            }
        }

        else -> {
            var height =
                ((rect.bottom - rect.top) / 10 / 2).toFloat()
            // forEach yields Unit, so null is returned here only when the list itself is null.
            list?.forEach { item ->
                item.itemText?.let {
                    drawCheckbox(
                        true,
                        context,
                        height,
                        canvas,
                        paint,
                        it,
                        item.checked == 1,
                        (rect.bottom - rect.top) / 10
                    )
                    height += (rect.bottom - rect.top) / 10
                }
            } ?: return null
        }
    }
    return mBitmap
}

/**
 * Computes the type 3 list area (calcListRect delegates here) as insets from the widget size. The
 * side where the title sits gets the larger inset (0.101 versus 0.032 of the screen width). With a
 * 1080 px screen, a Small non-Bottom rect is (34, 109, resW-34, resH-34).
 */
fun calcTitleRect(
    list: AppWidgetTodoList,
    context: Context,
    widgetSize: AppWidget.Size,
    resW: Int,
    resH: Int
): Rect {
    val scaleRate = getScreenWidth(context)
    return when (widgetSize) {
        AppWidget.Size.Small -> {
            if (list.titleAlign == WidgetTitleAlign.Bottom) {
                Rect(
                    (scaleRate * 0.032f).toInt(),
                    (scaleRate * 0.032f).toInt(),
                    resW - (scaleRate * 0.032f).toInt(),
                    resH - (scaleRate * 0.101333335f).toInt()
                )
            } else {
                Rect(
                    (scaleRate * 0.032f).toInt(),
                    (scaleRate * 0.101333335f).toInt(),
                    resW - (scaleRate * 0.032f).toInt(),
                    resH - (scaleRate * 0.032f).toInt()
                )
            }
        }

        AppWidget.Size.Middle -> {
            if (list.titleAlign == WidgetTitleAlign.Bottom) {
                Rect(
                    (scaleRate * 0.042666666f).toInt(),
                    (scaleRate * 0.032f).toInt(),
                    resW - (scaleRate * 0.042666666f).toInt(),
                    resH - (scaleRate * 0.101333335f).toInt()
                )
            } else {
                Rect(
                    (scaleRate * 0.042666666f).toInt(),
                    (scaleRate * 0.101333335f).toInt(),
                    resW - (scaleRate * 0.042666666f).toInt(),
                    resH - (scaleRate * 0.032f).toInt()
                )
            }
        }

        // For Large, Top reserves the top 14.1% for the title, Center leaves the bottom 48.4%
        // free, and Bottom reserves the bottom 14.1%.
        AppWidget.Size.Large -> {
            when (list.titleAlign) {
                WidgetTitleAlign.Top -> {
                    Rect(
                        (scaleRate * 0.042666666f).toInt(),
                        (scaleRate * 0.14133333f).toInt(),
                        resW - (scaleRate * 0.042666666f).toInt(),
                        resH - (scaleRate * 0.048f).toInt()
                    )
                }

                WidgetTitleAlign.Center -> {
                    Rect(
                        (scaleRate * 0.042666666f).toInt(),
                        (scaleRate * 0.048f).toInt(),
                        resW - (scaleRate * 0.042666666f).toInt(),
                        resH - (scaleRate * 0.484f).toInt()
                    )
                }

                WidgetTitleAlign.Bottom -> {
                    Rect(
                        (scaleRate * 0.042666666f).toInt(),
                        (scaleRate * 0.048f).toInt(),
                        resW - (scaleRate * 0.042666666f).toInt(),
                        resH - (scaleRate * 0.14133333f).toInt()
                    )
                }
            }
        }

        else -> {
            throw UnsupportedOperationException()
        }
    }
}

/**
 * Draws the Small and Middle lists. Type 3 uses four round-checkbox rows with dividers; other
 * types use five square-checkbox rows. Extra items are cut off, and a null list returns null.
 */
fun drawItemList(
    rect: Rect,
    context: Context,
    list: List<TodoListWidgetItem>?,
    paint: Paint,
    todoList: AppWidgetTodoList
): Bitmap? {
    val scaleRate = getScreenWidth(context)
    val mBitmap =
        Bitmap.createBitmap(
            rect.right - rect.left, rect.bottom - rect.top,
            Bitmap.Config.ARGB_8888
        )
    val canvas = Canvas(mBitmap)
    // Rows are an integer division of the height. A 300 px type 3 rect gives 75 px rows with
    // centres at 37, 112, 187 and 262.
    var height =
        ((rect.bottom - rect.top) / (if (todoList.todoItemType == 3) 4 else 5) / 2).toFloat()
    val handledList = list?.run {
        if (this.size > (if (todoList.todoItemType == 3) 4 else 5)) this.subList(
            0, if (todoList.todoItemType == 3) 4 else 5
        ) else this
    } ?: return null
    handledList.forEach { item ->
        item.itemText?.let {
            if (todoList.todoItemType == 3) {
                drawCheckbox(
                    false,
                    context,
                    height,
                    canvas,
                    paint,
                    it,
                    item.checked == 1,
                    (rect.bottom - rect.top) / (if (todoList.todoItemType == 3) 4 else 5)
                )
            } else {
                drawSquareCheckbox(
                    false,
                    context,
                    height,
                    canvas,
                    paint,
                    it,
                    item.checked == 1
                )
            }
            // The row position advances only for items that have text, so null-text items leave no
            // gap.
            height += (rect.bottom - rect.top) / (if (todoList.todoItemType == 3) 4 else 5)
        }
    }
    return mBitmap
}

/**
 * Same truncation as fitTextToCanvas with an explicit width, but it stops only when the width is
 * strictly exceeded (>), so a prefix plus "..." that exactly fills maxWidth is kept.
 */
fun fitText(paint: Paint, maxWidth: Float, txt: String): String {
    val txtWidth = paint.measureText(txt)
    return if (txtWidth > maxWidth) {
        var index = 0
        for (i in txt.indices) {
            val sub = txt.substring(0, i + 1)
            if (paint.measureText("${sub}...") > maxWidth) {
                index = i
                break
            }
        }
        val sub = txt.substring(0, max(0, index))
        "${sub}..."
    } else {
        txt
    }
}

/**
 * Chooses the list renderer. Small and Middle use drawItemList; Large uses drawCenterList for type
 * 3 and drawTwoColumnList otherwise. Other sizes throw.
 */
fun drawItems(
    context: Context,
    size: AppWidget.Size,
    rect: Rect,
    list: AppWidgetTodoList,
    paint: Paint
): Bitmap? {
    return when (size) {
        AppWidget.Size.Small -> drawItemList(rect, context, list.items, paint, list)
        AppWidget.Size.Middle -> {
            drawItemList(rect, context, list.items, paint, list)
        }

        AppWidget.Size.Large -> {
            if (list.todoItemType == 3) {
                drawCenterList(rect, context, list.items, paint, list.titleAlign)
            } else {
                drawTwoColumnList(rect, context, list.items, paint)
            }
        }

        else -> {
            throw UnsupportedOperationException()
        }
    }
}

fun renderWidget(
    context: Context,
    todoList: AppWidgetTodoList,
    widgetSize: AppWidget.Size
): Bitmap {
    // The pair holds the widget's pixel width and height for this size.
    val size = AppWidgetHelper.getScaledSizeInPixels(context, widgetSize)
    val resW = size.first
    val resH = size.second
    val radiusSize = Dimens.PADDING_LARGE
    // Text defaults to black when no colour is set.
    val color = todoList.textColor ?: Color.BLACK
    // A blank name or the default font key gives null; any other name is mapped to its font file.
    val typefaceName = todoList.fontName?.takeIf {
        it.isNotBlank() && it != FontRegistry.getDefaultFontKey()
    }?.let(FontRegistry::fontFileOf)
    val mediaUtils = MediaUtils

    // Uses the list's own background when one can be built, otherwise a default background.
    // Canvas(result) below needs this bitmap to be mutable.
    val result = AppWidgetHelper.createBackgroundBitmap(
        todoList, resW, resH
    ) ?: AppWidgetHelper.createDefaultBackgroundBitmap(context, resW, resH)

    // An untouched copy is kept because the canvas below may clear result. The blur and the
    // overlay size both come from this copy, which is recycled afterwards.
    val originalBitmap = result.copy(Bitmap.Config.ARGB_8888, true)

    val canvas = Canvas(result)
    // With an effect image set, a non-blank background image is first replaced by a blurred copy
    // stretched over the canvas. The effect image is then decoded from its file URI and drawn over
    // everything. A null overlay result exits the let without drawing.
    todoList.effectImg?.let { img ->
        todoList.backgroundImg?.takeIf { it.isNotBlank() }?.let {
            val blurredBitmap = mediaUtils.fastBlur(originalBitmap, 5, 4f)
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            canvas.drawBitmap(blurredBitmap, null, canvas.clipBounds, null)
        }
        canvas.drawBitmap(
            mediaUtils.overlayBitmapsFully(
                Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, Bitmap.Config.ARGB_8888),
                BitmapDecoder.decodeFile2(Uri.parse(img).toFile())
            ) ?: return@let,
            null,
            canvas.clipBounds, null
        )
    }
    recycle(originalBitmap)

    // The background is rounded before any content is added.
    val mBitmap = mediaUtils.roundCorners(
        result, radiusSize
    )

    // This one paint is shared, in order, by the content image, the list and the title drawing.
    val paint = createPaint(context, color, typefaceName)

    val listRect = calcListRect(todoList, context, widgetSize, resW, resH)
    val imageRect = calcImageRect(todoList, context, widgetSize, resW, resH)

    // The content and list bitmaps are drawn first and composited afterwards, so their layering is
    // decided below, not by this call order.
    val contentBitmap = createContentImage(context, widgetSize, imageRect, todoList, paint)
    // 绘制列表
    val listBitmap = drawItems(context, widgetSize, listRect, todoList, paint)

    var rBitmap: Bitmap
    // With a content bitmap, it is merged into the rounded background at imageRect; otherwise the
    // background is used as is.
    rBitmap = contentBitmap?.run {
        mediaUtils.mergeBitmaps(
            this, mBitmap, imageRect
        )
    } ?: mBitmap

    // The title goes above the content image. drawTitle recycles the bitmap passed to it, so only
    // its return value stays valid.
    rBitmap = rBitmap.run {
        drawTitle(this, paint, context, todoList, widgetSize)
    }

    // The list is merged last, so it sits above both the image and the title.
    rBitmap = listBitmap?.run {
        mediaUtils.mergeBitmaps(
            this, rBitmap, listRect
        )
    } ?: rBitmap
    return rBitmap
}

/**
 * Returns the list area. Type 3 reuses calcTitleRect. Otherwise it is a box with side margins of
 * 4.27% and a top inset of 12.1% of the screen width.
 */
fun calcListRect(
    style: AppWidgetTodoList,
    context: Context,
    widgetSize: AppWidget.Size,
    resW: Int,
    resH: Int
) = run {
    val scaleRate = getScreenWidth(context)
    if (style.todoItemType == 3) {
        calcTitleRect(style, context, widgetSize, resW, resH)
    } else {
        when (widgetSize) {
            AppWidget.Size.Small -> {
                Rect(
                    (scaleRate * 0.042666666f).toInt(),
                    (scaleRate * 0.12133333f).toInt(),
                    resW - (scaleRate * 0.042666666f).toInt(),
                    resH - (scaleRate * 0.044f).toInt()
                )
            }

            // Middle keeps the list in the left part, ending at 39.5% of the screen width minus
            // the margin, before the image rect that starts at 41.1%. On a 1080 px screen this is
            // (46, 131, 380, resH-47).
            AppWidget.Size.Middle -> {
                Rect(
                    (scaleRate * 0.042666666f).toInt(),
                    (scaleRate * 0.12133333f).toInt(),
                    (scaleRate * 0.39466667f).toInt() - (scaleRate * 0.042666666f).toInt(),
                    resH - (scaleRate * 0.044f).toInt()
                )
            }

            // Large leaves the bottom 51.3% of the screen width free for the image rect below the
            // list.
            AppWidget.Size.Large -> {
                Rect(
                    (scaleRate * 0.042666666f).toInt(),
                    (scaleRate * 0.12133333f).toInt(),
                    resW - (scaleRate * 0.042666666f).toInt(),
                    resH - (scaleRate * 0.5133333f).toInt()
                )
            }

            else -> {
                throw UnsupportedOperationException()
            }
        }
    }
}
