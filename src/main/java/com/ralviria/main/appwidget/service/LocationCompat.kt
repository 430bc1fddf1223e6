package com.ralviria.main.appwidget.service

import android.content.Context
import com.ralviria.main.util.LocationUtils
import com.ralviria.main.util.LocationUtils.getCityName

/**
 * The locality (city) weather requests are made for, from LocationUtils: the city found within the
 * last day, else a live lookup, else LocationUtils.defaultCity.
 */
object LocationCompat {

    /**
     * Empty when no city is known at all.
     */
    suspend fun resolveLocality(context: Context): String = with(LocationUtils) {
        context.getCityName().orEmpty()
    }
}
