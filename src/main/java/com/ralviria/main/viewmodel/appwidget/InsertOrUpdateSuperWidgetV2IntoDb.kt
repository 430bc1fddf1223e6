/*
 * Saves a SuperWidgetStyleV2 by its id, updating an existing row or inserting a new one, and
 * reports which operation ran in an OptRequest.
 */
package com.ralviria.main.viewmodel.appwidget

import com.ralviria.main.model.entity.SuperWidgetStyleV2
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState

suspend fun insertOrUpdateSuperWidgetV2IntoDb(style: SuperWidgetStyleV2): WidgetStyleDbOptState.OptRequest {
    // The lookup by id chooses the branch: no stored row means insert.
    val opt: WidgetStyleDbOptState.Opt = if (WidgetRepository.querySuperWidgetStyleV2(style.id) != null) {
        WidgetRepository.updateSuperWidgetStyleV2s(style)
        WidgetStyleDbOptState.Opt.Update
    } else {
        WidgetRepository.insertSuperWidgetStyleV2s(style)
        WidgetStyleDbOptState.Opt.Insert
    }
    return WidgetStyleDbOptState.OptRequest(style, opt)
}
