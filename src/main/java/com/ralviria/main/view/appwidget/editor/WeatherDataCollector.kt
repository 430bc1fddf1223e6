/*
 * Acts as a Flow collector for four-part weather results. Each emitted Quadruple is unpacked into
 * WeatherEditor's static cache fields, which are the same fields collectWeatherDataBody reads to
 * fill or override StaticWeatherInfo.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.model.net.WeatherDailyModel
import com.ralviria.main.model.net.WeatherHistoricalModel
import com.ralviria.main.model.net.WeatherHourlyModel
import com.ralviria.main.model.net.WeatherNowModel
import com.ralviria.main.util.Quadruple
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Stores every fetched weather result in the editor's cache together with the city it belongs to.
class WeatherDataCollector(
    private val cityRef: Ref.ObjectRef<String>,
) : FlowCollector<Quadruple<WeatherNowModel.Now, List<WeatherDailyModel.Daily>, WeatherHistoricalModel, List<WeatherHourlyModel.Hourly>>> {
    /**
     * Each emission overwrites all five cache fields; nothing is merged with earlier values.
     */
    override suspend fun emit(
        value: Quadruple<WeatherNowModel.Now, List<WeatherDailyModel.Daily>, WeatherHistoricalModel, List<WeatherHourlyModel.Hourly>>,
    ) {
        applyWeatherData(value)
    }

    fun applyWeatherData(
        quadruple: Quadruple<WeatherNowModel.Now, List<WeatherDailyModel.Daily>, WeatherHistoricalModel, List<WeatherHourlyModel.Hourly>>,
    ) {
        WeatherEditor.currentNow = quadruple.first
        WeatherEditor.dailyForecasts = quadruple.second
        // The historical model is reduced to a single entry by buildDaily and wrapped in a
        // one-element list.
        WeatherEditor.weeklyForecasts = listOf(quadruple.third.buildDaily())
        WeatherEditor.hourlyForecasts = quadruple.forth
        // The ref is read when each value arrives, not at construction, so the city stored is
        // whatever the shared ref holds at that moment.
        WeatherEditor.cityName = cityRef.element
    }
}
