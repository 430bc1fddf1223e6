/*
 * Saves a paster widget style, updating an existing one or inserting a new one, and returns it
 * with the operation performed.
 */
package com.ralviria.main.viewmodel.appwidget

import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.repo.WidgetRepository

suspend fun insertOrUpdatePasterWidgetStyleIntoDb(
    style: AppWidgetPaster
): WidgetStyleDbOptState.Success {
    val isStyleExists = WidgetRepository.queryPaster(style.id) != null
    val opt = if (isStyleExists) {
        WidgetRepository.updatePasters(style)
        WidgetStyleDbOptState.Opt.Update
    } else {
        WidgetRepository.insertPasters(style)
        WidgetStyleDbOptState.Opt.Insert
    }
    // The returned Success carries the same style object that was passed in.
    return WidgetStyleDbOptState.Success(style, opt)
}
