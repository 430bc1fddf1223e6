/*
 * Draws a one-month calendar grid. The short month name, uppercased, sits in the top-left cell,
 * and each day number goes into a seven-column grid sized from the padded view. The month and its
 * name are fixed at construction, because the Calendar and monthName are read only once. The
 * setters push color, size and font into the two paints and invalidate, and onDraw reads only
 * those paints.
 */
package com.ralviria.main.view.widget.clock

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.FloatRange
import androidx.annotation.UiThread
import com.ralviria.main.R
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.spToPx
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import delegate.Delegates
import java.util.Calendar
import kotlin.math.roundToInt

@UiThread
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {
    private val calendar: Calendar = Calendar.getInstance()
    private val monthName: String = CalendarUtils.getShortMonthName(calendar).uppercase()
    /**
     * Both paints are declared above the setters and the init block, so the setters can already
     * write to them when loadAttributes runs.
     */
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var dayTextColor: Int = Color.WHITE
        set(value) {
            // Color goes to both paints, so the today underline matches the digits.
            textPaint.color = value
            linePaint.color = value
            field = value
            invalidate()
        }

    var dayTextSize: Float = defaultTextSize
        set(value) {
            textPaint.textSize = value
            field = value
            invalidate()
        }

    var fontName: String? = null
        set(value) {
            if (field == value) return
            textPaint.typeface = TypefaceUtils.resolveTypeface(context.assets, value)
            field = value
            invalidate()
        }

    /**
     * Width-to-height ratio used by onMeasure; null leaves measuring to View.
     */
    @get:FloatRange(from = 0.0, to = Double.MAX_VALUE)
    var ratio: Float? by Delegates.create(null)

    private val divider get() = 7

    /**
     * Width of one of the seven columns inside the padding; vGap splits the padded height into six
     * row steps.
     */
    private val hGap get() = (width * 1F - paddingStart - paddingEnd) / divider
    private val vGap get() = (height * 1F - paddingTop - paddingBottom) / (divider - 1)

    init {
        // The field initializers above bypass the setters, so the paints first receive color and
        // size here, with the current defaults used when an attribute is absent.
        loadAttributes(attrs)
        textPaint.style = Paint.Style.FILL
        textPaint.isFakeBoldText = true
        textPaint.isAntiAlias = true
        textPaint.isDither = true

        linePaint.style = Paint.Style.STROKE
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.isAntiAlias = true
        linePaint.isDither = true
        linePaint.strokeWidth = 2F.dpToPx()
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.CalendarView).apply {
            dayTextColor = getColor(R.styleable.CalendarView_dayTextColor, dayTextColor)
            dayTextSize = getDimension(R.styleable.CalendarView_dayTextSize, dayTextSize)
        }.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return
        super.onDraw(canvas)
        canvas.save()
        canvas.translate(paddingStart * 1F, paddingTop * 1F)
        MediaUtils.drawTextLine(
            canvas = canvas,
            text = monthName,
            x = hGap / 2,
            y = vGap / 2,
            paint = textPaint,
            textAlign = Paint.Align.CENTER
        )
        // Day rows start half a row below the header, so row r is centred at (r + 1) * vGap below
        // the top padding.
        canvas.translate(0f, vGap / 2)
        val dayCount = CalendarUtils.getMonthLength(calendar)
        val startOffset = CalendarUtils.getFirstDayOffset(calendar, 1)
        // i counts cells from the first grid slot: with startOffset 3, day 1 sits at i = 3 (column
        // 3, row 0) and day 5 at i = 7 (column 0, row 1).
        for (i in startOffset..(dayCount + startOffset - 1)) {
            val x = hGap / 2 + hGap * (i % divider)
            val y = vGap / 2 + vGap * (i / divider)
            // Days in the first and last columns are drawn dimmed
            textPaint.alpha = if (x == hGap / 2 || x == hGap / 2 + hGap * (divider - 1)) {
                (255 * 0.6F).roundToInt()
            } else 255
            MediaUtils.drawTextLine(
                canvas = canvas,
                text = (i + 1 - startOffset).toString(),
                x = x,
                y = y,
                paint = textPaint,
                textAlign = Paint.Align.CENTER
            )
            // The underline is sized from "99", so every marked day gets the same width whatever
            // its digit count, and it sits 2 dp below the bottom half of the text.
            if ((i + 1 - startOffset) == CalendarUtils.getCalendarField(Calendar.DAY_OF_MONTH)) {
                val (textWidth, textHeight) = MediaUtils.measureTextSize(
                    paint = textPaint,
                    text = "99"
                )
                val dy = y + textHeight / 2 + 2F.dpToPx()
                canvas.drawLine(
                    x - textWidth / 2, dy,
                    x + textWidth / 2, dy,
                    linePaint
                )
            }
        }
        // The loop leaves alpha at 153 or 255, so restoring the color's own alpha keeps the header
        // on the next draw from inheriting it.
        textPaint.alpha = Color.alpha(dayTextColor)
        canvas.restore()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val ratio = ratio
        if (ratio != null) {
            val usedWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
            // Height is width divided by ratio, with ratio clamped away from zero: width 700 and
            // ratio 1.4 give height 500.
            val usedHeight = (usedWidth / ratio.coerceAtLeast(0.0001F)).roundToInt()
            setMeasuredDimension(usedWidth, usedHeight)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object {
        private val defaultTextSize = 11F.spToPx()
        val headerTextSize = 23F.dpToPx()
    }
}
