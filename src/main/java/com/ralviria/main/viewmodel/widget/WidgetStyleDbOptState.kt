/*
 * Either asks for a database operation on one widget style, or reports a failure with its
 * throwable.
 */
package com.ralviria.main.viewmodel.widget

import com.ralviria.main.model.entity.AppWidgetStyle

sealed class WidgetStyleDbOptState {
    class OptRequest(val style: AppWidgetStyle, val opt: Opt) : WidgetStyleDbOptState()
    class Failure(val e: Throwable) : WidgetStyleDbOptState()

    enum class Opt { Insert, Update, Delete, Query }
}
