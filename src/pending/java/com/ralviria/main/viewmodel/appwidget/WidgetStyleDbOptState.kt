/*
 * Holds the result of a widget style database operation: Success carries the style and which Opt
 * ran, and Failure carries the error.
 */
package com.ralviria.main.viewmodel.appwidget

import com.ralviria.main.model.database.AppWidgetStyle

sealed class WidgetStyleDbOptState {
    class Success(val style: AppWidgetStyle, val opt: Opt) : WidgetStyleDbOptState()

    class Failure(val e: Throwable) : WidgetStyleDbOptState()

    enum class Opt { Insert, Update, Delete, Query }
}
