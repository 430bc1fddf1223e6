/*
 * Writes a note widget style to the repository, inserting it when no row has its id and updating
 * it otherwise.
 */
package com.ralviria.main.view.theme

import com.ralviria.main.model.entity.AppWidgetNote
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState

/**
 * The returned OptRequest carries the style and whether it was inserted or updated.
 */
suspend fun insertOrUpdateNoteWidgetStyleIntoDb(style: AppWidgetNote) =
    if (WidgetRepository.queryNote(style.id) == null) {
        WidgetRepository.insertNotes(style)
        WidgetStyleDbOptState.OptRequest(
            style,
            WidgetStyleDbOptState.Opt.Insert
        )
    } else {
        WidgetRepository.updateNotes(style)
        WidgetStyleDbOptState.OptRequest(
            style,
            WidgetStyleDbOptState.Opt.Update
        )
    }
