package com.ralviria.main.view.theme

import com.ralviria.main.model.entity.AppWidgetTodoList
import com.ralviria.main.repo.WidgetRepository
import com.ralviria.main.viewmodel.widget.WidgetStyleDbOptState

suspend fun insertOrUpdateTodoListWidgetStyleIntoDb(style: AppWidgetTodoList) =
    if (WidgetRepository.queryTodoList(style.id) == null) {
        WidgetRepository.insertTodoLists(style)
        // The list's items are stored separately, only on insert
        style.items?.let {
            // Null items insert nothing; the list is spread into varargs so all items go in one
            // call.
            WidgetRepository.insertTodoListItems(*it.toTypedArray())
        }
        WidgetStyleDbOptState.OptRequest(
            style,
            WidgetStyleDbOptState.Opt.Insert
        )
    } else {
        WidgetRepository.updateTodoLists(style)
        WidgetStyleDbOptState.OptRequest(
            style,
            WidgetStyleDbOptState.Opt.Update
        )
    }
