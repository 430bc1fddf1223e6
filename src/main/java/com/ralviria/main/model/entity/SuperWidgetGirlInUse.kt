/*
 * Room query result joining an AppWidgetInUse row with the girl row whose app_widget_id equals its
 * id; the field is null when no girl row exists.
 */
package com.ralviria.main.model.entity

import androidx.room.Embedded
import androidx.room.Relation

data class SuperWidgetGirlInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,
    @Relation(entity = SuperWidgetGirl::class, parentColumn = "id", entityColumn = "app_widget_id")
    val superWidgetGirlWithImage: SuperWidgetGirlWithImage?
)
