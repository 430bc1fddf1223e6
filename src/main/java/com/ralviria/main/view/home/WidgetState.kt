/*
 * Sealed set of widget states: a timestamp, a widget list, an id, or one of the empty, loading and
 * error singletons.
 */
package com.ralviria.main.view.home

import com.ralviria.main.model.entity.AppWidgetStyle

sealed class WidgetState : StateMarker {
    class TimestampState(val timestamp: Long) : WidgetState()
    class WidgetListState(val widgets: List<AppWidgetStyle>) : WidgetState()
    class IdState(val id: Long) : WidgetState()
    object EmptyState : WidgetState()
    object LoadingState : WidgetState()
    object ErrorState : WidgetState()
}
