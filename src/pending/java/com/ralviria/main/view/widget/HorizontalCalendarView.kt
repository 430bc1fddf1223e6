/*
 * Calendar strip that draws a month-and-year header and, below it, the day of calender inside a
 * filled circle. Up to two neighbouring days on each side get lighter circles. Neighbours outside
 * the current month are skipped, so the row is shorter near a month's start or end. Colours, text
 * sizes and an optional typeface name come from XML attributes in loadAttributes. Everything is
 * recomputed in onDraw from the public calender field. Changing calender needs an explicit
 * invalidate, because only the colour and font setters trigger a redraw.
 */
package com.ralviria.main.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.ralviria.main.R
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.px
import com.ralviria.main.util.sp
import com.ralviria.main.util.withAlpha
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import java.util.Calendar

open class HorizontalCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {
    //年月text
    @ColorInt
    var textColor =
        Color.parseColor("#768FA3")
        set(value) {
            // Skips the redraw when the colour is unchanged.
            if (value == field) return
            field = value
            invalidate()
        }

    //日期text
    @ColorInt
    var subTextColor: Int = textColor
        set(value) {
            if (value == field) return
            field = value
            invalidate()
        }

    //激活背景
    @ColorInt
    var markColor: Int = Color.parseColor("#4D768FA3")
        set(value) {
            if (value == field) return
            field = value
            invalidate()
        }

    //后续日期背景
    @ColorInt
    private var nextMarkColor: Int = Color.WHITE.withAlpha(0.7f)

    /**
     * The sizes and markRadius have no custom setter, so assigning them needs an explicit
     * invalidate.
     */
    var textSize: Float = 10f.sp

    var subTextSize: Float = 8f.sp

    var markRadius: Float = 8f.px

    var fontName: String? = null
        set(value) {
            field = value
            invalidate()
        }

    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        isDither = true
    }
    private val markPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        isDither = true
    }

    /**
     * Captured once at construction. The day shown only changes when a caller modifies this
     * instance.
     */
    val calender: Calendar = Calendar.getInstance()

    init {
        loadAttributes(attrs)
    }

    fun loadAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalCalendarView)

        textColor = a.getColor(R.styleable.HorizontalCalendarView_hcvTextColor, textColor)
        subTextColor = a.getColor(R.styleable.HorizontalCalendarView_hcvSubTextColor, subTextColor)
        markColor = a.getColor(R.styleable.HorizontalCalendarView_hcvMarkColor, markColor)
        nextMarkColor = a.getColor(R.styleable.HorizontalCalendarView_hcvNextColor, nextMarkColor)

        textSize = a.getDimension(R.styleable.HorizontalCalendarView_hcvTextSize, textSize)
        subTextSize = a.getDimension(R.styleable.HorizontalCalendarView_hcvSubTextSize, subTextSize)

        // getString gives null when the attribute is absent, which clears any font set earlier.
        fontName = a.getString(R.styleable.HorizontalCalendarView_hcvTextTypefaceName)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        val assets = context.assets
        // The typeface is looked up again on every draw, from the current fontName.
        paint.typeface = TypefaceUtils.getTypeface(assets, fontName)

        val year = calender.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so 1 is added for display and for the days-in-month
        // lookup.
        val month = calender.get(Calendar.MONTH) + 1
        val currentDay = calender.get(Calendar.DATE)
        val maxDay = CalendarUtils.getDaysInMonth(year, month)
        val text = "$month月" + "    $year"
        paint.run {
            MediaUtils.drawText(
                canvas, text, width / 2f, 8f.px, this,
                this@HorizontalCalendarView.textSize, Paint.Align.CENTER, textColor
            )
        }

        val label = "$currentDay"
        val cx = width / 2f
        val cy = height - 20f.px
        val radius = markRadius
        // Reset on every draw, because the neighbour loop leaves markPaint holding nextMarkColor.
        markPaint.color = markColor
        canvas.drawCircle(cx, cy, radius, markPaint)
        paint.run {
            MediaUtils.drawCenteredText(
                canvas, label, cx, cy, this,
                subTextSize, Paint.Align.CENTER, false, subTextColor
            )
        }

        // Neighbours sit 25 dp apart per step. For day 30 of a 31-day month, days 31, 29 and 28
        // are drawn and day 32 is skipped.
        for (i in 1..2) {
            val rightCx = cx + 25f.px * i
            val rightDay = currentDay + i
            if (rightDay <= maxDay) {
                canvas.drawCircle(rightCx, cy, radius, markPaint.apply { color = nextMarkColor })
                MediaUtils.drawCenteredText(
                    canvas, rightDay.toString(),
                    rightCx, cy, paint, subTextSize, Paint.Align.CENTER, false, subTextColor
                )
            }

            val leftCx = cx - 25f.px * i
            val leftDay = currentDay - i
            // On day 1 both left neighbours, 0 and -1, fail this check and are skipped.
            if (leftDay > 0) {
                canvas.drawCircle(leftCx, cy, markRadius, markPaint.apply { color = nextMarkColor })
                MediaUtils.drawCenteredText(
                    canvas, leftDay.toString(),
                    leftCx, cy, paint, subTextSize, Paint.Align.CENTER, false, subTextColor
                )
            }
        }
    }
}
