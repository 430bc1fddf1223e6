/*
 * Room result pairing a widget-in-use row with the AppWidgetPaster whose app_widget_id matches its
 * id, null if none.
 */
package com.ralviria.main.model.entity

import androidx.room.Embedded
import androidx.room.Relation

data class PasterAppWidgetInUse (
    @Embedded
    val appWidgetInUse: AppWidgetInUse,
    @Relation(
        parentColumn = "id",
        entityColumn = "app_widget_id",
        entity = AppWidgetPaster::class
    )
    val pasterAppWidgget: AppWidgetPaster?
)
