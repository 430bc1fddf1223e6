/*
 * Applies a weather result to a StaticWeatherInfo. When the flow emits a quadruple, its four parts
 * are copied into the info's now, daily, historical and hourly fields in turn.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.model.card.StaticWeatherInfo
import com.ralviria.main.model.net.WeatherDailyModel
import com.ralviria.main.model.net.WeatherHistoricalModel
import com.ralviria.main.model.net.WeatherHourlyModel
import com.ralviria.main.model.net.WeatherNowModel
import com.ralviria.main.util.Quadruple
import kotlinx.coroutines.flow.FlowCollector

class WeatherInfoCollector(private val info: StaticWeatherInfo) :
    FlowCollector<Quadruple<WeatherNowModel.Now, List<WeatherDailyModel.Daily>, WeatherHistoricalModel, List<WeatherHourlyModel.Hourly>>> {
    override suspend fun emit(value: Quadruple<WeatherNowModel.Now, List<WeatherDailyModel.Daily>, WeatherHistoricalModel, List<WeatherHourlyModel.Hourly>>) =
        applyWeather(value)

    private fun applyWeather(result: Quadruple<WeatherNowModel.Now, List<WeatherDailyModel.Daily>, WeatherHistoricalModel, List<WeatherHourlyModel.Hourly>>) {
        info.now = result.first
        info.daily = result.second
        // buildDaily turns the historical model into one daily entry, which is stored as a
        // single-element list.
        info.historicalDaily = listOf(result.third.buildDaily())
        // The fourth part is read through the field named forth.
        info.hourly = result.forth
    }
}
