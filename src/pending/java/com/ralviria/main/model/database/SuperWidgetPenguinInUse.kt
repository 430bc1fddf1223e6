/*
 * Room result that loads an AppWidgetInUse together with the penguin row whose app_widget_id
 * equals its id, plus that row's image. The penguin field is null when no such row exists.
 */
package com.ralviria.main.model.database

import androidx.room.Embedded
import androidx.room.Relation

data class SuperWidgetPenguinInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,
    @Relation(
        entity = SuperWidgetPenguin::class,
        parentColumn = "id",
        entityColumn = "app_widget_id"
    )
    val superWidgetPenguinWithImage: SuperWidgetPenguinWithImage?,
)
