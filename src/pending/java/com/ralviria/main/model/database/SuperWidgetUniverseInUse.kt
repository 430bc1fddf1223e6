/*
 * Loads an AppWidgetInUse together with its SuperWidgetUniverse row, matched on app_widget_id and
 * wrapped with that row's image. It is null when no universe row exists.
 */
package com.ralviria.main.model.database

import androidx.room.Embedded
import androidx.room.Relation

data class SuperWidgetUniverseInUse(
    @Embedded val appWidgetInUse: AppWidgetInUse,
    @Relation(parentColumn = "id", entityColumn = "app_widget_id", entity = SuperWidgetUniverse::class)
    val superWidgetUniverseWithImage: SuperWidgetUniverseWithImage?
)
