/*
 * Converts between text, epoch milliseconds and Calendar objects for day, month and year
 * arithmetic. Parsing and the formats from createFormat use a fixed Asia/Shanghai zone, while
 * every Calendar made through getCalendar uses the device's default zone, so one instant can fall
 * on different calendar days in each.
 */
package com.ralviria.main.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

object DateHelper {
    private val locale: Locale = Locale.CHINA
    private const val ONE_DAY = 1000 * 60 * 60 * 24

    private val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).apply {
        timeZone = TimeZone.getTimeZone("Asia/Shanghai")
    }

    /**
     * Text is read as Asia/Shanghai wall time, and the instant is then shown in the default zone;
     * malformed text makes SimpleDateFormat.parse throw ParseException rather than return null.
     */
    fun parseDate(dateString: String): Calendar? {
        val timeZone = TimeZone.getDefault()
        val date = formatter.parse(dateString)
        return date?.let {
            Calendar.getInstance().apply {
                this.timeZone = timeZone
                timeInMillis = date.time
            }
        }
    }

    fun getCalendar(timeInMillis: Long): Calendar {
        val timeZone = TimeZone.getDefault()
        return Calendar.getInstance().apply {
            this.timeZone = timeZone
            this.timeInMillis = timeInMillis
        }
    }

    fun now() = getCalendar(System.currentTimeMillis())

    fun formatDate(timeInMillis: Long, dateFormat: SimpleDateFormat): String {
        return dateFormat.format(Date(timeInMillis))
    }

    /**
     * Integer division truncates toward zero before abs, so a 36-hour gap (129,600,000 ms) gives 1
     * in either order.
     */
    fun daysBetween(startTimeInMillis: Long, endTimeInMillis: Long): Int {
        return abs(((startTimeInMillis - endTimeInMillis) / ONE_DAY).toInt())
    }

    fun startOfDayPlusDays(timeInMillis: Long, days: Int): Calendar {
        val calendar = getCalendar(timeInMillis)
        calendar.apply {
            add(Calendar.DAY_OF_YEAR, days)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar
    }

    /**
     * Steps forward by addMonthCount months until the result is no earlier than the end, and a
     * start already at or after the end comes back unchanged. addMonthCount must be positive for
     * the loop to end.
     */
    fun addMonthsUntil(startTimeInMillis: Long, endTimeInMillis: Long, addMonthCount: Int): Calendar {
        val startDate = getCalendar(startTimeInMillis)
        val end = getCalendar(endTimeInMillis)
        while (startDate.time < end.time) {
            startDate.add(Calendar.MONTH, addMonthCount)
        }
        return startDate
    }

    /**
     * After adding years, only the time of day is zeroed; month and day of month stay as they
     * were.
     */
    fun startOfYearPlusYears(timeInMillis: Long, years: Int): Calendar {
        val calendar = getCalendar(timeInMillis)
        calendar.apply {
            add(Calendar.YEAR, years)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar
    }

    fun isCurrentYear(calendar: Calendar): Boolean {
        return hasSameYear(calendar, now())
    }

    fun isSameMonth(aTimeInMillis: Long, bTimeInMillis: Long): Boolean {
        val a = getCalendar(aTimeInMillis)
        val b = getCalendar(bTimeInMillis)
        return hasSameYear(a, b) && hasSameMonth(a, b)
    }

    /**
     * Subtracts YEAR fields rather than measuring elapsed time, so the last day of one year and
     * the first day of the next give 1.
     */
    fun yearsBetween(startTimeInMillis: Long, endTimeInMillis: Long): Int {
        val a = getCalendar(startTimeInMillis)
        val b = getCalendar(endTimeInMillis)
        return abs(a.get(Calendar.YEAR) - b.get(Calendar.YEAR))
    }

    fun createFormat(dateFormat: String): SimpleDateFormat =
        SimpleDateFormat(dateFormat, locale).apply {
            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        }

    fun hasSameYear(a: Calendar, b: Calendar): Boolean =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR)

    fun hasSameMonth(a: Calendar, b: Calendar): Boolean =
        a.get(Calendar.MONTH) == b.get(Calendar.MONTH)
}
