/*
 * Room relation result loading an AppWidgetInUse with its SuperWidgetUniverse row, matched on
 * app_widget_id, plus that row's image.
 */
package com.ralviria.main.model.entity

import androidx.room.Embedded
import androidx.room.Relation

data class SuperWidgetUniverseInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,

    @Relation(
        parentColumn = "id",
        entityColumn = "app_widget_id",
        entity = SuperWidgetUniverse::class
    )
    val superWidgetUniverseWithImage: SuperWidgetUniverseWithImage?
)
