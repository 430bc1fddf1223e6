/*
 * A variant that puts a weekday letter above each day number instead of the month header, marks
 * today with a bitmap icon, and shows up to three neighbours per side. It reads the inherited
 * calender, paint, colours and sizes. Its onDraw replaces the parent's without calling super, so
 * the paint's typeface is not set here.
 */
package com.ralviria.main.view.widget.sp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.ralviria.main.R
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.dpToPx
import java.util.Calendar

class HorizontalCalendarView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, defStyleRes: Int = 0
) : HorizontalCalendarView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Decoded once when the view is built, then scaled into markBounds on every draw.
     */
    private val markIcon: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_mark_date)
    private val markBounds = RectF()
    /**
     * One letter per weekday, with index 0 as Sunday.
     */
    private val weekLabels = "SMTWTFS"

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return
        val year: Int = calender.get(Calendar.YEAR)
        val month: Int = calender.get(Calendar.MONTH) + 1
        val date: Int = calender.get(Calendar.DATE)
        val maxDate = CalendarUtils.getDaysInMonth(year, month)
        // Calendar.DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 gives indices
        // 0–6 into weekLabels.
        val dayOfWeek = calender.get(Calendar.DAY_OF_WEEK) - 1

        MediaUtils.drawTextAligned(
            canvas, "${weekLabels[dayOfWeek]}",
            width / 2f, 8f.dpToPx(), paint, textSize, Paint.Align.CENTER, textColor
        )
        val centerX = width / 2f
        val centerY = height - 20f.dpToPx()

        // A square with sides of twice markRadius, centred on today's number.
        markBounds.set(
            centerX - markRadius, centerY - markRadius,
            centerX + markRadius, centerY + markRadius
        )
        // A null source rect draws the whole bitmap scaled into markBounds.
        canvas.drawBitmap(markIcon, null, markBounds, null)

        MediaUtils.drawTextLine(
            canvas, "$date", centerX, centerY, paint, subTextSize, Paint.Align.CENTER, false, subTextColor
        )

        (1..3).forEach {
            var i = centerX + 25f.dpToPx() * it
            // Weekday letters stop at the month's end along with the numbers.
            if (date + it <= maxDate) {
                MediaUtils.drawTextAligned(
                    canvas, "${weekLabels[(dayOfWeek + it) % weekLabels.length]}",
                    i, 8f.dpToPx(), paint, textSize, Paint.Align.CENTER, textColor
                )
                MediaUtils.drawTextLine(
                    canvas, "${date + it}", i, centerY, paint, subTextSize, Paint.Align.CENTER, false, subTextColor
                )
            }
            i = centerX - 25f.dpToPx() * it
            if (date - it > 0) {
                MediaUtils.drawTextAligned(
                    canvas, "${weekLabels[(dayOfWeek - it + weekLabels.length) % weekLabels.length]}",
                    i, 8f.dpToPx(), paint, textSize, Paint.Align.CENTER, textColor
                )
                MediaUtils.drawTextLine(
                    canvas, "${date - it}", i, centerY, paint, subTextSize, Paint.Align.CENTER, false, subTextColor
                )
            }
        }

    }

    companion object

}
