package com.ralviria.main.model.net

import com.google.gson.annotations.SerializedName

/**
 * 历史天气: the day's summary plus its hourly readings.
 */
data class WeatherHistoricalModel(
    @SerializedName("weatherDaily")
    val weatherDaily: WeatherDaily? = null,
    @SerializedName("weatherHourly")
    val weatherHourly: List<WeatherHourly>? = null
) {
    data class WeatherDaily(
        @SerializedName("date")
        val date: String? = null,
        @SerializedName("tempMax")
        val tempMax: String? = null,
        @SerializedName("tempMin")
        val tempMin: String? = null
    )

    data class WeatherHourly(
        @SerializedName("time")
        val time: String? = null,
        @SerializedName("temp")
        val temp: String? = null,
        @SerializedName("icon")
        val icon: Int? = null,
        @SerializedName("text")
        val text: String? = null
    )

    /**
     * The day as a forecast entry: its temperatures, with the icon and text of the reading in the
     * middle of the day.
     */
    fun buildDaily(): WeatherDailyModel.Daily {
        val midday = weatherHourly?.getOrNull(weatherHourly.size / 2)
        return WeatherDailyModel.Daily(
            tempMax = weatherDaily?.tempMax,
            tempMin = weatherDaily?.tempMin,
            iconDay = midday?.icon,
            textDay = midday?.text
        )
    }
}
