/*
 * Room result pairing an embedded AppWidgetInUse row with the AppWidgetCalendar whose
 * app_widget_id equals its id, or null.
 */
package com.ralviria.main.model.database

import androidx.room.Embedded
import androidx.room.Relation

data class CalendarAppWidgetInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,
    @Relation(
        parentColumn = "id",
        entityColumn = "app_widget_id"
    )
    val calendarAppWidget: AppWidgetCalendar?,
)
