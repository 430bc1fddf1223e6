/*
 * Saves a calendar widget style as an update or an insert and returns it with the chosen
 * operation.
 */
package com.ralviria.main.viewmodel.appwidget

import com.ralviria.main.model.entity.AppWidgetCalendar
import com.ralviria.main.repo.WidgetRepository

suspend fun insertOrUpdateCalendarWidgetStyleIntoDb(
    style: AppWidgetCalendar
): WidgetStyleDbOptState.Success {
    // A null result from the id lookup means no stored calendar, so the insert branch runs.
    val isStyleExists = WidgetRepository.getCalendarById(style.id) != null
    val opt = if (isStyleExists) {
        WidgetRepository.updateCalendars(style)
        WidgetStyleDbOptState.Opt.Update
    } else {
        WidgetRepository.insertCalendars(style)
        WidgetStyleDbOptState.Opt.Insert
    }
    return WidgetStyleDbOptState.Success(style, opt)
}
