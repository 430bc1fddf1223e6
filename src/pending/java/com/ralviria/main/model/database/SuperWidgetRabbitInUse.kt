/*
 * Room result that loads an AppWidgetInUse together with the rabbit row whose app_widget_id equals
 * its id, plus that row's image. The rabbit field is null when no such row exists.
 */
package com.ralviria.main.model.database

import androidx.room.Embedded
import androidx.room.Relation

data class SuperWidgetRabbitInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,
    @Relation(
        entity = SuperWidgetRabbit::class,
        parentColumn = "id",
        entityColumn = "app_widget_id"
    )
    val superWidgetRabbitWithImage: SuperWidgetRabbitWithImage?,
)
