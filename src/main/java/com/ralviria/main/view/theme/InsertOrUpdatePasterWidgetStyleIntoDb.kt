/*
 * Stores a paster widget style by first querying its id, then calling insert or update, and
 * reports the chosen operation to the caller.
 */
package com.ralviria.main.view.theme

import com.ralviria.main.model.entity.AppWidgetPaster
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState

suspend fun insertOrUpdatePasterWidgetStyleIntoDb(style: AppWidgetPaster) =
    if (WidgetRepository.queryPaster(style.id) == null) {
        WidgetRepository.insertPasters(style)
        WidgetStyleDbOptState.OptRequest(
            style,
            WidgetStyleDbOptState.Opt.Insert
        )
    } else {
        WidgetRepository.updatePasters(style)
        WidgetStyleDbOptState.OptRequest(
            style,
            WidgetStyleDbOptState.Opt.Update
        )
    }
