/*
 * Outcomes of a widget operation: applied with an optional in-use record and style, failed,
 * dismissed or cleared.
 */
package com.ralviria.main.viewmodel.widget

import com.ralviria.main.model.entity.AppWidgetInUse
import com.ralviria.main.model.entity.AppWidgetStyle

sealed class WidgetOperationState {

    class Applied(val inUse: AppWidgetInUse?, val style: AppWidgetStyle?) : WidgetOperationState()

    class Failure(val error: Throwable) : WidgetOperationState()

    object Dismissed : WidgetOperationState()

    object Cleared : WidgetOperationState()

    /**
     * Dismissed and Cleared are singleton objects, so one value of this mutable field is shared by
     * all their uses.
     */
    var state: MyWidgetsViewModel.State? = null
}
