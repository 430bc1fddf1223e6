/*
 * Wraps an embedded AppWidgetTodoList row, which may be null, as a Room relation result.
 */
package com.ralviria.main.model.entity

import androidx.room.Embedded

data class TodoListAppWidgetWithItems(
    @Embedded
    val todoListAppWidget: AppWidgetTodoList?
)
