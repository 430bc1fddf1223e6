/*
 * Room result that pairs an in-use widget row with the AppWidgetEntity whose app_widget_id matches
 * its id, or null when none matches.
 */
package com.ralviria.main.model.entity

import androidx.room.Embedded
import androidx.room.Relation

data class AppWidgetEntityInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,

    @Relation(
        entity = AppWidgetEntity::class,
        entityColumn = "app_widget_id",
        parentColumn = "id"
    )
    val appWidget: AppWidgetEntity?,
)
