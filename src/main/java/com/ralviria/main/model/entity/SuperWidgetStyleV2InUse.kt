/*
 * Room relation result pairing an AppWidgetInUse with the SuperWidgetStyleV2 row whose
 * app_widget_id equals its id, or null.
 */
package com.ralviria.main.model.entity

import androidx.room.Embedded
import androidx.room.Relation

data class SuperWidgetStyleV2InUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,

    @Relation(
        parentColumn = "id",
        entityColumn = "app_widget_id",
        entity = SuperWidgetStyleV2::class
    )
    val superWidgetV2: SuperWidgetStyleV2?
)
