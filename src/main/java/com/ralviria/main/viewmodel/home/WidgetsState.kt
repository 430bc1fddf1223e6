package com.ralviria.main.viewmodel.home

import com.ralviria.main.model.entity.AppWidgetStyle

/**
 * States of the widget card list: SuccessState carries the sorted styles, and ErrorState carries
 * the failure.
 */
sealed interface WidgetsState {
    class ErrorState(val error: Throwable): WidgetsState

    object LoadingState: WidgetsState

    object IdleState: WidgetsState

    class SuccessState(val styles: List<AppWidgetStyle>): WidgetsState
}
