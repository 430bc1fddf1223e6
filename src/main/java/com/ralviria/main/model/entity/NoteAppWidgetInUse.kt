package com.ralviria.main.model.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Composite note app widget
 */
data class NoteAppWidgetInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,
    @Relation(
        parentColumn = "id",
        entityColumn = "app_widget_id"
    )
    val noteAppWidget: AppWidgetNote?,
)
