package com.ralviria.main.util

import android.icu.util.ChineseCalendar
import android.icu.util.Calendar as IcuCalendar
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

/**
 * Dates, weekdays, day offsets and lunar dates for the widgets and editors, in the device time
 * zone. Weeks start on Sunday, as in Calendar.DAY_OF_WEEK.
 */
object CalendarUtils {

    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    private val weekdaysFull = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
    private val weekdaysShort = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    private val monthNames =
        arrayOf("一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月")
    private val lunarMonths = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val lunarDayTens = arrayOf("初", "十", "廿", "三")
    private val lunarDigits = arrayOf("十", "一", "二", "三", "四", "五", "六", "七", "八", "九")

    private fun now(): Calendar = Calendar.getInstance()

    private fun calendarOf(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    private fun Calendar.toStartOfDay(): Calendar = apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    // region formatting

    @JvmStatic
    @JvmOverloads
    fun formatDate(pattern: String, millis: Long = System.currentTimeMillis()): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /**
     * yyyy-MM-dd
     */
    @JvmStatic
    fun formatDefault(date: Date): String = formatDate("yyyy-MM-dd", date.time)

    /**
     * The hour written at [start] in a time text such as "2024-05-01T14:00+08:00" (start 11),
     * without a leading zero: "14", "8". Text too short for it gives "".
     */
    @JvmStatic
    fun formatHour(start: Int, time: String?): String {
        val hour = time?.takeIf { it.length >= start + 2 }?.substring(start, start + 2) ?: return ""
        return hour.toIntOrNull()?.toString() ?: hour
    }

    /**
     * A length of time in hours, minutes and seconds, leaving out the zero parts: 90000 ms gives
     * "1分钟30秒", 3600000 ms gives "1小时". Less than a second gives "0秒".
     */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        val text = StringBuilder()
        if (hours > 0) text.append(hours).append("小时")
        if (minutes > 0) text.append(minutes).append("分钟")
        if (seconds > 0) text.append(seconds).append("秒")
        return if (text.isEmpty()) "0秒" else text.toString()
    }

    /**
     * Null when the text doesn't match the pattern.
     */
    @JvmStatic
    fun parseDate(pattern: String, text: String?): Date? {
        if (text.isNullOrBlank()) return null
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(text)
        } catch (e: ParseException) {
            null
        }
    }

    // endregion

    // region days

    @JvmStatic
    fun getStartOfDay(date: Date): Date = calendarOf(date).toStartOfDay().time

    /**
     * The start of the day [days] days from today; negative counts go back.
     */
    @JvmStatic
    fun getStartOfDayOffset(days: Int): Date =
        now().toStartOfDay().apply { add(Calendar.DAY_OF_YEAR, days) }.time

    @JvmStatic
    fun getTomorrowStart(): Date = getStartOfDayOffset(1)

    /**
     * [time] moved by the given days, weeks, months and years, in milliseconds.
     */
    @JvmStatic
    @JvmOverloads
    fun shiftDate(
        time: Long = System.currentTimeMillis(),
        add_day: Int = 0,
        add_week: Int = 0,
        add_month: Int = 0,
        add_year: Int = 0
    ): Long = Calendar.getInstance().apply {
        timeInMillis = time
        add(Calendar.DAY_OF_YEAR, add_day)
        add(Calendar.WEEK_OF_YEAR, add_week)
        add(Calendar.MONTH, add_month)
        add(Calendar.YEAR, add_year)
    }.timeInMillis

    @JvmStatic
    fun getCalendarAt(millis: Long): Calendar = Calendar.getInstance().apply { timeInMillis = millis }

    /**
     * Whole days in a span, cut toward zero: 36 hours give 1, minus 36 hours give -1.
     */
    @JvmStatic
    fun toDays(millis: Long): Long = millis / DAY_MILLIS

    /**
     * Days in a span, any part of a day counting as a whole one: 25 hours give 2.
     */
    @JvmStatic
    fun compareInDaysCeil(millis: Long): Long = ceil(millis.toDouble() / DAY_MILLIS).toLong()

    /**
     * Whether the date at the start of a time text such as "2024-05-01T14:00+08:00" is today.
     */
    @JvmStatic
    fun isToday(time: String?): Boolean = isDayFromToday(time, 0)

    @JvmStatic
    fun isTomorrow(time: String?): Boolean = isDayFromToday(time, 1)

    private fun isDayFromToday(time: String?, days: Int): Boolean {
        val day = parseDate("yyyy-MM-dd", time?.take(10)) ?: return false
        return day.time == getStartOfDayOffset(days).time
    }

    /**
     * What is left of today in percent, e.g. "25%" at 18:00.
     */
    @JvmStatic
    fun getDayProgress(): String {
        val current = now()
        val passed = current.timeInMillis - (current.clone() as Calendar).toStartOfDay().timeInMillis
        return "${100 - (passed * 100 / DAY_MILLIS)}%"
    }

    // endregion

    // region fields

    /**
     * A field of [date] after adding [offset] to that same field, e.g. the hour two hours on.
     */
    @JvmStatic
    @JvmOverloads
    fun getShiftedField(field: Int, date: Date = Date(), offset: Int = 0): Int =
        calendarOf(date).apply { add(field, offset) }.get(field)

    /**
     * A field of the time in a text such as "2024-05-01T14:00+08:00"; -1 when it can't be read.
     */
    @JvmStatic
    fun getShiftedField(field: Int, time: String?): Int {
        val date = parseDate("yyyy-MM-dd'T'HH:mm", time?.take(16)) ?: return -1
        return getShiftedField(field, date)
    }

    @JvmStatic
    fun getCalendarField(field: Int): Int = now().get(field)

    @JvmStatic
    fun getActualMaximum(field: Int): Int = now().getActualMaximum(field)

    @JvmStatic
    fun getMonthLength(calendar: Calendar): Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

    /**
     * Days in a month, [month] counted from 1.
     */
    @JvmStatic
    fun getDaysInMonth(year: Int, month: Int): Int = Calendar.getInstance().apply {
        clear()
        set(year, month - 1, 1)
    }.getActualMaximum(Calendar.DAY_OF_MONTH)

    /**
     * The column of the 1st of [calendar]'s month in a week that starts on [firstDayOfWeek]
     * (Calendar.SUNDAY is 1).
     */
    @JvmStatic
    fun getFirstDayOffset(calendar: Calendar, firstDayOfWeek: Int): Int {
        val first = (calendar.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        return (first.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7
    }

    // endregion

    // region weekdays and months

    /**
     * Today's weekday from 0 (Sunday) to 6.
     */
    @JvmStatic
    fun getWeekdayIndex(): Int = now().get(Calendar.DAY_OF_WEEK) - 1

    /**
     * Today's weekday, e.g. "星期三".
     */
    @JvmStatic
    fun getWeekdayChineseFull(): String = weekdaysFull[getWeekdayIndex()]

    /**
     * The weekday [days] days from today, e.g. "周三".
     */
    @JvmStatic
    fun getChineseWeekday(days: Int): String = getChineseWeekdayOf(getStartOfDayOffset(days))

    @JvmStatic
    fun getChineseWeekdayOf(date: Date): String =
        weekdaysShort[calendarOf(date).get(Calendar.DAY_OF_WEEK) - 1]

    /**
     * Today's weekday in English, e.g. "Wednesday".
     */
    @JvmStatic
    fun getEnglishWeekday(): String = SimpleDateFormat("EEEE", Locale.ENGLISH).format(Date())

    /**
     * Today in English, e.g. "Wed, May 01".
     */
    @JvmStatic
    fun getEnglishDate(): String = SimpleDateFormat("EEE, MMM dd", Locale.ENGLISH).format(Date())

    /**
     * The month of [calendar], e.g. "五月".
     */
    @JvmStatic
    @JvmOverloads
    fun getChineseMonthName(calendar: Calendar = now()): String = monthNames[calendar.get(Calendar.MONTH)]

    /**
     * The month of [calendar] in English, e.g. "May".
     */
    @JvmStatic
    fun getShortMonthName(calendar: Calendar): String =
        SimpleDateFormat("MMM", Locale.ENGLISH).format(calendar.time)

    // endregion

    // region lunar

    /**
     * Today's date in the Chinese lunar calendar, e.g. "四月初五" or "闰二月十六".
     */
    @JvmStatic
    fun getLunarText(): String = getLunarText(Date())

    @JvmStatic
    fun getLunarText(date: Date): String {
        val lunar = ChineseCalendar(date)
        val leap = if (lunar.get(IcuCalendar.IS_LEAP_MONTH) == 1) "闰" else ""
        val day = lunar.get(IcuCalendar.DAY_OF_MONTH)
        return leap + lunarMonths[lunar.get(IcuCalendar.MONTH)] + "月" + lunarDayName(day)
    }

    private fun lunarDayName(day: Int): String = when (day) {
        10 -> "初十"
        20 -> "二十"
        30 -> "三十"
        else -> lunarDayTens[day / 10] + lunarDigits[day % 10]
    }

    // endregion
}
