/*
 * Room query result pairing an AppWidgetInUse row with its SuperWidgetGirl row, loaded as
 * SuperWidgetGirlWithImage, or null.
 */
package com.ralviria.main.model.database

import androidx.room.Embedded
import androidx.room.Relation

data class SuperWidgetGirlInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,
    @Relation(parentColumn = "id", entityColumn = "app_widget_id", entity = SuperWidgetGirl::class)
    val superWidgetGirlWithImage: SuperWidgetGirlWithImage?
)
