/*
 * Result of a widget style operation: either an error or the resulting style.
 */
package com.ralviria.main.viewmodel.widget

import com.ralviria.main.model.entity.AppWidgetStyle

sealed interface WidgetResult {

    class Error(val error: Throwable) : WidgetResult

    class Success(val model: AppWidgetStyle) : WidgetResult
}
