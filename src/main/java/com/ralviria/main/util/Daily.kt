/*
 * Keeps per-day counters in the "daily_counts" preferences under "<key>_date" and "<key>_count". A
 * stored count is read back only while its date equals today's yyyyMMdd text. So the first
 * addCount of a new day starts again from 0 plus the added amount.
 */
package com.ralviria.main.util

import android.content.Context
import com.ralviria.main.base.BaseApplication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Counters that start again from 0 each day, kept in SharedPreferences, e.g. how often a popup ad
 * was shown today.
 */
sealed class Daily(private val key: String) {

    object HomePopupAd : Daily("home_popup_ad")

    object ThemeInstallFreePopupAd : Daily("theme_install_free_popup_ad")

    private val preferences
        get() = BaseApplication.context.getSharedPreferences("daily_counts", Context.MODE_PRIVATE)

    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())

    fun getTodayCount(): Int {
        val prefs = preferences
        // A missing date reads as null, which never equals today, so a counter that was never
        // written reads 0.
        return if (prefs.getString("${key}_date", null) == today()) prefs.getInt("${key}_count", 0) else 0
    }

    val todayCount: Int
        @JvmName("todayCountValue") get() = getTodayCount()

    fun addCount(count: Int) {
        preferences.edit()
            .putString("${key}_date", today())
            .putInt("${key}_count", getTodayCount() + count)
            .apply()
    }

    fun record() = addCount(1)
}
