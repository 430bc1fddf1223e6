package com.ralviria.main.viewmodel.appwidget

import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.repo.WidgetRepository

suspend fun insertOrUpdateTodoListWidgetStyleIntoDb(style: AppWidgetTodoList): WidgetStyleDbOptState.Success {
    val opt: WidgetStyleDbOptState.Opt = if (WidgetRepository.queryTodoList(style.id) != null) {
        WidgetRepository.updateTodoLists(style)
        // Must run before re-inserting style.items, or the new items would be deleted too; null
        // items leaves none inserted.
        WidgetRepository.deleteAllTodoListItems()
        style.items?.let { WidgetRepository.insertTodoListItems(*it.toTypedArray()) }
        WidgetStyleDbOptState.Opt.Update
    } else {
        WidgetRepository.insertTodoLists(style)
        style.items?.let { WidgetRepository.insertTodoListItems(*it.toTypedArray()) }
        WidgetStyleDbOptState.Opt.Insert
    }
    return WidgetStyleDbOptState.Success(style, opt)
}
