/*
 * Room joins each AppWidgetInUse row with the AppWidgetChronometer whose app_widget_id matches its
 * id.
 */
package com.ralviria.main.model.entity

import androidx.room.Embedded
import androidx.room.Relation

data class ChronometerAppWidgetInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,
    @Relation(
        parentColumn = "id",
        entityColumn = "app_widget_id"
    )
    val chronometerAppWidget: AppWidgetChronometer?
)
