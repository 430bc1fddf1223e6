/*
 * Room query result joining an AppWidgetInUse row with the rabbit row whose app_widget_id equals
 * its id; the field is null when no rabbit row exists.
 */
package com.ralviria.main.model.entity

import androidx.room.Embedded
import androidx.room.Relation

data class SuperWidgetRabbitInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,
    @Relation(entity = SuperWidgetRabbit::class, parentColumn = "id", entityColumn = "app_widget_id")
    val superWidgetRabbitWithImage: SuperWidgetRabbitWithImage?
)
