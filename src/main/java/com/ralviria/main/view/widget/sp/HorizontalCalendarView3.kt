/*
 * Draws a single row of day numbers centred inside the padded area. Today appears in textColor at
 * textSize, and neighbouring days appear in the sub-text style, spaced by the content width
 * divided by divider. The date and the month length come from CalendarUtils, not from the
 * inherited calender. All drawing happens on a canvas shifted by the padding, and the canvas is
 * restored at the end.
 */
package com.ralviria.main.view.widget.sp

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.view.appwidget.util.TypefaceUtils
import delegate.Delegates
import java.util.Calendar

class HorizontalCalendarView3 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, defStyleRes: Int = 0
) : HorizontalCalendarView(context, attrs, defStyleAttr, defStyleRes) {

    var divider: Int by Delegates.observable(7)

    /**
     * Example: 700px width, no padding and divider 7 give a 100px step.
     */
    private val horizontalGap: Float
        get() = (width * 1f - paddingStart - paddingEnd) / divider

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return
        canvas.save()
        // Shifts the origin to the padded corner, so the centre below is measured in content
        // coordinates; restore undoes the shift.
        canvas.translate(paddingStart * 1f, paddingTop * 1f)
        paint.typeface = TypefaceUtils.resolveTypeface(context.assets, fontName)
        val date: Int = CalendarUtils.getCalendarField(Calendar.DATE)
        val maxDate = CalendarUtils.getActualMaximum(Calendar.DATE)
        val centerX = (width - paddingStart - paddingEnd) / 2f
        val centerY = (height - paddingTop - paddingBottom) / 2f
        MediaUtils.drawTextLine(
            canvas, "$date", centerX, centerY, paint, textSize, Paint.Align.CENTER, false, textColor
        )

        // Integer division gives divider/2 neighbours per side: 7 gives 3, and 6 also gives 3.
        for (offset in 1..divider / 2) {
            // The nearest neighbours are spaced slightly wider
            val add = if (offset == 1) 1.06667f else 1f
            // With a 100px gap the first neighbour lands about 106.7px from the centre and the
            // second 200px from it.
            var i = centerX + horizontalGap * add * offset

            if (date + offset <= maxDate) {
                MediaUtils.drawTextLine(
                    canvas, "${date + offset}", i, centerY, paint, subTextSize, Paint.Align.CENTER, false, subTextColor
                )
            }
            i = centerX - horizontalGap * add * offset
            if (date - offset > 0) {
                MediaUtils.drawTextLine(
                    canvas, "${date - offset}", i, centerY, paint, subTextSize, Paint.Align.CENTER, false, subTextColor
                )
            }
        }

        canvas.restore()
    }

    companion object

}
