package com.ralviria.main.model.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Matches the to-do list row on app_widget_id. The field is null when that widget has no list.
 */
data class TodoListAppWidgetInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,

    @Relation(
        parentColumn = "id",
        entityColumn = "app_widget_id",
        entity = AppWidgetTodoList::class
    )
    val todoListAppWidgetWithItems: TodoListAppWidgetWithItems?
)
