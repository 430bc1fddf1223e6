/*
 * Loads an AppWidgetInUse together with the AppWidgetTodoList row whose app_widget_id matches its
 * id. The result is null when no such row exists.
 */
package com.ralviria.main.model.database

import androidx.room.Embedded
import androidx.room.Relation

data class TodoListAppWidgetInUse(
    @Embedded val appWidgetInUse: AppWidgetInUse,
    @Relation(parentColumn = "id", entityColumn = "app_widget_id", entity = AppWidgetTodoList::class)
    val todoListAppWidgetWithItems: TodoListAppWidgetWithItems?
)
