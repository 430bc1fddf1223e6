/*
 * Room query result joining an AppWidgetInUse row to the AppWidgetPaster row whose app_widget_id
 * matches its id, or null when none matches.
 */
package com.ralviria.main.model.database

import androidx.room.Embedded
import androidx.room.Relation

data class PasterAppWidgetInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,
    @Relation(parentColumn = "id", entityColumn = "app_widget_id", entity = AppWidgetPaster::class)
    val pasterAppWidgget: AppWidgetPaster?
)
