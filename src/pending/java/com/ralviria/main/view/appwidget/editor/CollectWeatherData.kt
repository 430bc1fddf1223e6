package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.model.card.StaticWeatherInfo

// Fills empty cache entries from the static weather info and overrides the static info with cached data otherwise.
internal fun WeatherEditor.collectWeatherDataBody(city: String) {
    // Sets locality to the passed city whatever city the cache holds.
    StaticWeatherInfo.run {
        locality = city
        // now is tested only for null, but the lists below also treat empty as missing, so an
        // empty cached list is refilled from the static info.
        if (WeatherEditor.cacheAccess.now == null) {
            WeatherEditor.cacheAccess.now = now
        } else {
            now = WeatherEditor.cacheAccess.now
        }

        if (WeatherEditor.cacheAccess.daily
                .isNullOrEmpty()
        ) {
            WeatherEditor.cacheAccess.daily = daily
        } else {
            daily = WeatherEditor.cacheAccess.daily
        }

        if (WeatherEditor.cacheAccess.historicalDaily
                .isNullOrEmpty()
        ) {
            WeatherEditor.cacheAccess.historicalDaily = historicalDaily
        } else {
            historicalDaily = WeatherEditor.cacheAccess.historicalDaily
        }

        if (WeatherEditor.cacheAccess.hourly
                .isNullOrEmpty()
        ) {
            WeatherEditor.cacheAccess.hourly = hourly
        } else {
            hourly = WeatherEditor.cacheAccess.hourly
        }
    }
}
