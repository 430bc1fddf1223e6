package com.ralviria.main.model.database

import androidx.room.Embedded

/**
 * Only the list row itself is embedded. This class declares no relation of its own.
 */
data class TodoListAppWidgetWithItems(
    @Embedded val todoListAppWidget: AppWidgetTodoList?
)
