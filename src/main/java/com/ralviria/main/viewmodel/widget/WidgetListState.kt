/*
 * States of a widget style list. Four of them carry the list and differ only in which action
 * produced it. Errored holds mutable state and error fields, both null by default, and Empty
 * carries nothing.
 */
package com.ralviria.main.viewmodel.widget

import com.ralviria.main.model.entity.AppWidgetStyle

sealed interface WidgetListState {
    class Loaded(val widgets: List<AppWidgetStyle>) : WidgetListState
    class Refreshed(val widgets: List<AppWidgetStyle>) : WidgetListState
    class Filtered(val widgets: List<AppWidgetStyle>) : WidgetListState
    class Sorted(val widgets: List<AppWidgetStyle>) : WidgetListState
    class Errored : WidgetListState {
        var state: WidgetListState? = null
        var error: Throwable? = null
    }

    object Empty : WidgetListState
}
