/*
 * Two-way sync between WeatherEditor's static cache and StaticWeatherInfo: the locality is set to
 * city first, then for each of four slots the cache wins when it holds data, and otherwise the
 * cache is filled from the static value.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.model.card.StaticWeatherInfo

// Fills empty cache entries from the static weather info and overrides the static info with cached data otherwise.
internal fun WeatherEditor.collectWeatherDataBody(city: String) {
    StaticWeatherInfo.run {
        locality = city
        // Only null counts as empty here; the list slots below also treat an empty list as
        // missing.
        if (WeatherEditor.currentNow == null) {
            WeatherEditor.currentNow = now
        } else {
            now = WeatherEditor.currentNow
        }

        if (WeatherEditor.dailyForecasts
                .isNullOrEmpty()
        ) {
            WeatherEditor.dailyForecasts = daily
        } else {
            daily = WeatherEditor.dailyForecasts
        }

        // The weekly cache slot pairs with historicalDaily on the static side.
        if (WeatherEditor.weeklyForecasts
                .isNullOrEmpty()
        ) {
            WeatherEditor.weeklyForecasts = historicalDaily
        } else {
            historicalDaily = WeatherEditor.weeklyForecasts
        }

        if (WeatherEditor.hourlyForecasts
                .isNullOrEmpty()
        ) {
            WeatherEditor.hourlyForecasts = hourly
        } else {
            hourly = WeatherEditor.hourlyForecasts
        }
    }
}
