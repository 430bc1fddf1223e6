/*
 * Caches weather data in the default MMKV store: the chosen locality, the current conditions, and
 * the daily, historical daily and hourly lists. Each property is kept under its own key through
 * MmkvProperty, so values survive restarts. A null value means nothing has been cached yet. The
 * WorkerThread annotation marks the object for use off the main thread.
 */
package com.ralviria.main.model.card

import androidx.annotation.WorkerThread
import com.ralviria.main.model.net.WeatherDailyModel
import com.ralviria.main.model.net.WeatherHourlyModel
import com.ralviria.main.model.net.WeatherNowModel
import com.tencent.mmkv.MMKV
import app.storage.MmkvProperty

/**
 * 天气信息的本地缓存
 */
@WorkerThread
object StaticWeatherInfo {

    const val TAG = "StaticWeather"

    /**
     * Falls back to a fixed default locality when no value has been stored.
     */
    var locality: String by MmkvProperty(
        "上海",
        String::class.java,
        "ralviria_location",
        MMKV.defaultMMKV() ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
    )

    var now: WeatherNowModel.Now? by MmkvProperty(
        null,
        WeatherNowModel.Now::class.java,
        "ralviria_key_service_weather_now",
        MMKV.defaultMMKV() ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
    )

    /**
     * The cast only gives the raw List class a typed signature; the Class object itself carries no
     * element type. The same holds for the historical daily and hourly lists below.
     */
    @Suppress("UNCHECKED_CAST")
    var daily: List<WeatherDailyModel.Daily>? by MmkvProperty(
        null,
        List::class.java as Class<List<WeatherDailyModel.Daily>>,
        "ralviria_key_service_weather_daily_list",
        MMKV.defaultMMKV() ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
    )

    @Suppress("UNCHECKED_CAST")
    var historicalDaily: List<WeatherDailyModel.Daily>? by MmkvProperty(
        null,
        List::class.java as Class<List<WeatherDailyModel.Daily>>,
        "ralviria_key_service_weather_historical_daily_list",
        MMKV.defaultMMKV() ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
    )

    @Suppress("UNCHECKED_CAST")
    var hourly: List<WeatherHourlyModel.Hourly>? by MmkvProperty(
        null,
        List::class.java as Class<List<WeatherHourlyModel.Hourly>>,
        "ralviria_key_service_weather_hourly_list",
        MMKV.defaultMMKV() ?: throw IllegalStateException("MMKV.defaultMMKV() == null, handle == 0 ")
    )
}
