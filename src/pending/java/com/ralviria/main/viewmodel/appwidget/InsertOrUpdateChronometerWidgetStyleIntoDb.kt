/*
 * Writes a chronometer widget style, updating the stored copy or inserting a new one, and wraps
 * the style with the operation used.
 */
package com.ralviria.main.viewmodel.appwidget

import com.ralviria.main.model.entity.AppWidgetChronometer
import com.ralviria.main.repo.WidgetRepository

suspend fun insertOrUpdateChronometerWidgetStyleIntoDb(
    style: AppWidgetChronometer
): WidgetStyleDbOptState.Success {
    // Only the id decides the branch; other fields are not compared.
    val isStyleExists = WidgetRepository.getChronometerById(style.id) != null
    val opt = if (isStyleExists) {
        WidgetRepository.updateChronometers(style)
        WidgetStyleDbOptState.Opt.Update
    } else {
        WidgetRepository.insertChronometers(style)
        WidgetStyleDbOptState.Opt.Insert
    }
    return WidgetStyleDbOptState.Success(style, opt)
}
