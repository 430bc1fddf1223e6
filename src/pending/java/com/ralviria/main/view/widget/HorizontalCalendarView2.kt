/*
 * Draws a one-row date strip for the day held in `calender`. Today's weekday letter and day number
 * sit at the horizontal center, with the mark bitmap behind the number. Up to three days on each
 * side are spaced 25dp apart. Days that fall outside the current month are left out, so the strip
 * never crosses a month boundary. Everything is drawn in `onDraw` through the `MediaUtils` text
 * helpers, using paint, sizes and colors from the base class.
 */
package com.ralviria.main.view.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.ralviria.main.R
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.MediaUtils
import com.ralviria.main.util.dp
import java.util.Calendar

class HorizontalCalendarView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : HorizontalCalendarView(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Decoded once when the view is built and reused on every draw.
     */
    private val markBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_mark_date)
    /**
     * Reused on each draw to hold the mark's bounds, so no rect is allocated per frame.
     */
    private val markRect = RectF()

    /**
     * Indexed from 0 for Sunday to 6 for Saturday, matching `Calendar.DAY_OF_WEEK` minus 1.
     */
    private val weekdayLetters = "SMTWTFS"
    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) return

        val year = calender.get(Calendar.YEAR)
        // `Calendar.MONTH` counts from 0, so 1 is added before the value is passed to
        // `getDaysInMonth`.
        val month = calender.get(Calendar.MONTH) + 1
        val day = calender.get(Calendar.DAY_OF_MONTH)
        val lastDayOfThisMonth = CalendarUtils.getDaysInMonth(year, month)
        // Converts `DAY_OF_WEEK` (1 to 7) into a 0-based index into `weekdayLetters`.
        val dayOfWeekIndex = calender.get(Calendar.DAY_OF_WEEK) - 1
        // 绘制今天的星期和日期
        MediaUtils.drawText(
            canvas,
            weekdayLetters[dayOfWeekIndex].toString(),
            width / 2f,
            dp(8f),
            paint,
            textSize,
            Paint.Align.CENTER,
            textColor
        )
        val todayLeft = width / 2f
        val todayBottom = (height - dp(20f))
        // Builds a square of side 2 × `markRadius` centered on today's date position.
        markRect.set(todayLeft - markRadius, todayBottom - markRadius, todayLeft + markRadius, todayBottom + markRadius)
        // With a null source rect, the whole bitmap is scaled into `markRect`; it is drawn before
        // the number so the number stays on top.
        canvas.drawBitmap(markBitmap, null, markRect, null)
        MediaUtils.drawSubText(
            canvas, day.toString(), todayLeft, todayBottom, paint, subTextSize, Paint.Align.CENTER, false, subTextColor
        )

        // 绘制前面和后面的日期
        for (dayOffset in 1..3) {
            // 绘制后面的日期
            val afterDayLeft = todayLeft + dayOffset * dp(25f)
            // For example, on day 30 of a 31-day month only offset 1 (day 31) passes the check
            // below, and offsets 2 and 3 are skipped.
            val afterDay = day + dayOffset
            if (afterDay <= lastDayOfThisMonth) {
                // 绘制后面的星期字母
                MediaUtils.drawText(
                    canvas,
                    weekdayLetters[(dayOfWeekIndex + dayOffset) % weekdayLetters.length].toString(),
                    afterDayLeft,
                    dp(8f),
                    paint,
                    textSize,
                    Paint.Align.CENTER,
                    textColor
                )
                MediaUtils.drawSubText(
                    canvas, afterDay.toString(), afterDayLeft, todayBottom, paint,
                    subTextSize, Paint.Align.CENTER, false, subTextColor
                )
            }
            // 绘制前面的日期
            val beforeDayLeft = todayLeft - dayOffset * dp(25f)
            val beforeDay = day - dayOffset
            // Days before the 1st are skipped; on day 2 only offset 1 is drawn.
            if (beforeDay > 0) {
                // 绘制前面的星期字母
                MediaUtils.drawText(
                    canvas,
                    weekdayLetters[(dayOfWeekIndex - dayOffset + weekdayLetters.length) % weekdayLetters.length].toString(),
                    beforeDayLeft,
                    dp(8f),
                    paint,
                    textSize,
                    Paint.Align.CENTER,
                    textColor
                )
                MediaUtils.drawSubText(
                    canvas, beforeDay.toString(), beforeDayLeft, todayBottom, paint,
                    subTextSize, Paint.Align.CENTER, false, subTextColor
                )
            }
        }
    }
}
