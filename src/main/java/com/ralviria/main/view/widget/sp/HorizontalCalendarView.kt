/*
 * Draws a small horizontal date strip from the date held in calender. It shows a centred
 * month-and-year header, today's number on a filled circle near the bottom, and up to two
 * neighbouring days on each side. Colours, sizes and font come from properties whose defaults can
 * be overridden by XML attributes read once during construction. Subclasses reuse the shared
 * paint, colours, sizes and calender but supply their own onDraw.
 */
package com.ralviria.main.view.widget.sp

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
import com.ralviria.main.util.dpToPx
import com.ralviria.main.util.spToPx
import com.ralviria.main.util.withAlpha
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import delegate.Delegates
import java.util.Calendar

open class HorizontalCalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Colour of the header text.
     */
    @get:ColorInt
    var textColor: Int by Delegates.observable(Color.parseColor("#768FA3"))

    /**
     * Starts from textColor's default value, not from any XML textColor, because this initialiser
     * runs before applyAttributes.
     */
    @get:ColorInt
    var subTextColor: Int by Delegates.observable(textColor)

    @get:ColorInt
    var markColor: Int by Delegates.observable(Color.parseColor("#4D768FA3"))

    /**
     * Fill for the neighbouring-day circles; being private, it can only be changed through the XML
     * attribute.
     */
    @ColorInt
    private var highlightColor = withAlpha(Color.WHITE, 0.7f)

    var textSize = 10f.spToPx()
    var subTextSize = 8f.spToPx()
    var markRadius = 8f.dpToPx()

    /**
     * Turned into a typeface at the start of every onDraw, so a new value takes effect on the next
     * draw.
     */
    var fontName: String? by Delegates.observable<String?>(null, ::invalidate)

    /**
     * Public text paint shared with subclasses; onDraw replaces its typeface on each draw.
     */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        isDither = true
    }

    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        isDither = true
    }

    /**
     * Holds the displayed date; Calendar.getInstance starts it at the time the view is created,
     * and onDraw reads its fields each time.
     */
    val calender: Calendar = Calendar.getInstance()

    init {
        applyAttributes(attrs)
    }

    /**
     * Each current value is the default for getColor or getDimension, so unset attributes keep the
     * values above. getString returns null when the font attribute is missing, so fontName becomes
     * null.
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        // Indices into R.styleable.HorizontalCalendarView
        context.obtainStyledAttributes(attrs, R.styleable.HorizontalCalendarView).apply {
            textColor = getColor(4, textColor)
            // If only textColor is set in XML, subTextColor falls back to the grey default, not to
            // that XML colour.
            subTextColor = getColor(2, subTextColor)
            markColor = getColor(1, markColor)
            highlightColor = getColor(6, highlightColor)
            textSize = getDimension(5, textSize)
            subTextSize = getDimension(3, subTextSize)
            fontName = getString(0)
            // The TypedArray must be recycled after the last read.
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        paint.typeface = TypefaceUtils.resolveTypeface(context.assets, fontName)
        val year: Int = calender.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so adding 1 gives 1–12 for the header and for
        // getDaysInMonth.
        val month: Int = calender.get(Calendar.MONTH) + 1
        val date: Int = calender.get(Calendar.DATE)
        // Upper bound for the right-hand neighbours.
        val maxDate = CalendarUtils.getDaysInMonth(year, month)
        MediaUtils.drawTextAligned(
            canvas, "${month}月    $year",
            width / 2f, 8f.dpToPx(), paint, textSize, Paint.Align.CENTER, textColor
        )
        val centerX = width / 2f
        // The day row sits 20dp above the bottom edge.
        val centerY = height - 20f.dpToPx()

        // markPaint is shared by all circles, so each draw sets its colour inline.
        canvas.drawCircle(centerX, centerY, markRadius, markPaint.apply {
            color = this@HorizontalCalendarView.markColor
        })
        MediaUtils.drawTextLine(
            canvas, "$date", centerX, centerY, paint, subTextSize, Paint.Align.CENTER, false, subTextColor
        )

        (1..2).forEach {
            // Neighbours sit 25dp and 50dp to either side of today.
            var i = centerX + 25f.dpToPx() * it
            // Example: on the 30th of a 31-day month, the first pass draws 31 and the second pass
            // skips 32.
            if (date + it <= maxDate) {
                canvas.drawCircle(i, centerY, markRadius, markPaint.apply {
                    color = highlightColor
                })

                MediaUtils.drawTextLine(
                    canvas, "${date + it}", i, centerY, paint, subTextSize, Paint.Align.CENTER, false, subTextColor
                )
            }
            i = centerX - 25f.dpToPx() * it
            // On the 1st no left neighbours appear; on the 2nd only the 1st appears.
            if (date - it > 0) {
                // Past days use the highlight color, like the days on the right.
                canvas.drawCircle(i, centerY, markRadius, markPaint.apply {
                    color = highlightColor
                })

                MediaUtils.drawTextLine(
                    canvas, "${date - it}", i, centerY, paint, subTextSize, Paint.Align.CENTER, false, subTextColor
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Uses default measuring, so the size comes entirely from the layout parameters.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

    companion object

}
