/*
 * Room query result that pairs an AppWidgetInUse row with the AppWidgetCalendar whose
 * app_widget_id equals its id, or with null when there is none.
 */
package com.ralviria.main.model.entity

import androidx.room.Embedded
import androidx.room.Relation

data class CalendarAppWidgetInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,
    @Relation(
        parentColumn = "id",
        entityColumn = "app_widget_id"
    )
    val calendarAppWidget: AppWidgetCalendar?
)
