/*
 * Handles errors for a weather flow that emits now, daily, historical and hourly data. It emits no
 * value. It passes the throwable to the editor's onCatch, and its collector receiver goes unused.
 */
package com.ralviria.main.view.appwidget.editor

import com.ralviria.main.model.net.WeatherDailyModel
import com.ralviria.main.model.net.WeatherHistoricalModel
import com.ralviria.main.model.net.WeatherHourlyModel
import com.ralviria.main.model.net.WeatherNowModel
import com.ralviria.main.util.Quadruple
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Quadruple<WeatherNowModel.Now, List<WeatherDailyModel.Daily>, WeatherHistoricalModel, List<WeatherHourlyModel.Hourly>>>.fetchWeatherErrorHandler(
    editor: MacOsEditor,
    throwable: Throwable
) {
    editor.onCatch(throwable)
}
