/*
 * Room query result pairing an AppWidgetInUse row with its AppWidgetSpiritIsland row, matched on
 * app_widget_id, or null.
 */
package com.ralviria.main.model.database

import androidx.room.Embedded
import androidx.room.Relation

data class SpiritIslandAppWidgetInUse (
    @Embedded
    val appWidgetInUse: AppWidgetInUse,
    @Relation(parentColumn = "id", entityColumn = "app_widget_id", entity = AppWidgetSpiritIsland::class)
    val spiritIsland: AppWidgetSpiritIsland?
)
