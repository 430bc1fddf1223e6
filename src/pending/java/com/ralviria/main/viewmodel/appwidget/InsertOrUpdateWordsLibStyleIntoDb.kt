package com.ralviria.main.viewmodel.appwidget

import com.ralviria.main.model.entity.AppWidgetWordsLib
import com.ralviria.main.repo.WidgetRepository

/**
 * Upsert keyed on style.id: an existing row is updated, otherwise inserted; Opt reports which.
 */
suspend fun insertOrUpdateWordsLibStyleIntoDb(style: AppWidgetWordsLib): WidgetStyleDbOptState.Success {
    val opt: WidgetStyleDbOptState.Opt = if (WidgetRepository.queryWordsLib(style.id) != null) {
        WidgetRepository.updateWordsLibs(style)
        WidgetStyleDbOptState.Opt.Update
    } else {
        WidgetRepository.insertWordsLibs(style)
        WidgetStyleDbOptState.Opt.Insert
    }
    return WidgetStyleDbOptState.Success(style, opt)
}
