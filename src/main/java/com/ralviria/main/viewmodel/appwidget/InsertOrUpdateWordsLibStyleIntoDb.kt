/*
 * Upserts a words-lib widget style: a lookup by its id chooses between update and insert, and the
 * style is returned with the chosen Opt in an OptRequest.
 */
package com.ralviria.main.viewmodel.appwidget

import com.ralviria.main.model.entity.AppWidgetWordsLib
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState

suspend fun insertOrUpdateWordsLibStyleIntoDb(style: AppWidgetWordsLib): WidgetStyleDbOptState.OptRequest {
    val opt: WidgetStyleDbOptState.Opt = if (WidgetRepository.queryWordsLib(style.id) != null) {
        WidgetRepository.updateWordsLibs(style)
        WidgetStyleDbOptState.Opt.Update
    } else {
        WidgetRepository.insertWordsLibs(style)
        WidgetStyleDbOptState.Opt.Insert
    }
    return WidgetStyleDbOptState.OptRequest(style, opt)
}
