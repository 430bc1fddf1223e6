/*
 * Inflates the view binding that matches a WeatherStyle2's chart style into the given parent: Bar
 * gives the daily chart layout, Stacked the hourly curve layout, and any other style throws
 * IllegalArgumentException.
 */
package com.ralviria.main.model.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ralviria.main.databinding.Weather2DailyChartBinding
import com.ralviria.main.databinding.Weather2HourlyCurveBinding

private const val TAG = "WeatherStyle2Extension"
fun WeatherStyle2.viewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
    return when (chartStyle) {
        ChartStyle.Bar -> Weather2DailyChartBinding.inflate(inflater, parent)
        ChartStyle.Stacked -> Weather2HourlyCurveBinding.inflate(inflater, parent)
        else -> {
            throw IllegalArgumentException("Illegal argument: missed chart style($chartStyle)")
        }
    }
}
