/*
 * Turns hourly forecasts into a rain tip plus a rain-expected flag.
 */
package com.ralviria.main.model.net

import com.ralviria.main.util.CalendarUtils

private const val default_temp = "25"

/**
 * 降雨提示
 */
fun List<WeatherHourlyModel.Hourly>?.rainTipsP(mode: Int): Pair<String, Boolean> {
    this?.forEach {
        // Entries with a null pop are skipped, and returning inside the inline forEach and apply
        // exits rainTipsP, so the first entry dated today or tomorrow wins.
        it.pop?.apply {
            if (CalendarUtils.isToday(it.fxTime)) {
                return Pair(
                    if (mode == 0) "今天${CalendarUtils.formatHour(11, it.fxTime)}点可能有雨"
                    else "今天${CalendarUtils.formatHour(11, it.fxTime)}点左右，下雨的概率是${it.pop}%",
                    true
                )
            }
            if (CalendarUtils.isTomorrow(it.fxTime)) {
                return Pair(
                    if (mode == 0) "明天${CalendarUtils.formatHour(11, it.fxTime)}点可能有雨"
                    else "明天${CalendarUtils.formatHour(11, it.fxTime)}点左右，下雨的概率是${it.pop}%",
                    true
                )
            }
        }
    }
    // Reached for a null or empty list, or when no entry with a pop is dated today or tomorrow.
    return Pair("24小时内下雨概率比较小，可以放心出行", false)
}
