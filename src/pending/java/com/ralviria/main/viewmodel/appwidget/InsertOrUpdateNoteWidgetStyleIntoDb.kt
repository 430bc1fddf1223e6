/*
 * Stores a note widget style by updating or inserting it and returns the style tagged Update or
 * Insert.
 */
package com.ralviria.main.viewmodel.appwidget

import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.repo.WidgetRepository

suspend fun insertOrUpdateNoteWidgetStyleIntoDb(
    style: AppWidgetNote
): WidgetStyleDbOptState.Success {
    // The check and the write are separate repository calls made in sequence.
    val isStyleExists = WidgetRepository.queryNote(style.id) != null
    val opt = if (isStyleExists) {
        WidgetRepository.updateNotes(style)
        WidgetStyleDbOptState.Opt.Update
    } else {
        WidgetRepository.insertNotes(style)
        WidgetStyleDbOptState.Opt.Insert
    }
    return WidgetStyleDbOptState.Success(style, opt)
}
