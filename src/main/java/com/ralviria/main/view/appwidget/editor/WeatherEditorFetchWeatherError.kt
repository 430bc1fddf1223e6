package com.ralviria.main.view.appwidget.editor

// Error branch of the weather fetch flow: hands the failure to the editor.
internal fun WeatherEditor.onFetchWeatherError(e: Throwable) {
    // Any Throwable passed in goes to onCatch without filtering.
    onCatch(e)
}
