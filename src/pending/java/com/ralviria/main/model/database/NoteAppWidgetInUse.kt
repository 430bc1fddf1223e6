/*
 * Room query result pairing an AppWidgetInUse row with the AppWidgetNote whose app_widget_id
 * equals its id.
 */
package com.ralviria.main.model.database

import androidx.room.Embedded
import androidx.room.Relation

data class NoteAppWidgetInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,
    @Relation(parentColumn = "id", entityColumn = "app_widget_id")
    val noteAppWidget: AppWidgetNote?
)
