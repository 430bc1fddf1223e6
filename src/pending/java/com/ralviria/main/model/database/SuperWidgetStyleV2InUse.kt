/*
 * Room relation result that pairs an AppWidgetInUse row with the SuperWidgetStyleV2 row whose
 * app_widget_id equals its id, or null when there is none.
 */
package com.ralviria.main.model.database

import androidx.room.Embedded
import androidx.room.Relation

data class SuperWidgetStyleV2InUse(
    @Embedded val appWidgetInUse: AppWidgetInUse,
    @Relation(
            parentColumn = "id",
            entityColumn = "app_widget_id",
            entity = SuperWidgetStyleV2::class
    )
    val superWidgetV2 : SuperWidgetStyleV2?
)
