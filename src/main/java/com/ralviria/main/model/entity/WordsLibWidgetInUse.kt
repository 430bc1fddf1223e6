/*
 * Room query result that pairs an AppWidgetInUse row with the AppWidgetWordsLib whose
 * app_widget_id equals its id, or null when no such row exists.
 */
package com.ralviria.main.model.entity

import androidx.room.Embedded
import androidx.room.Relation

data class WordsLibWidgetInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,

    @Relation(
        parentColumn = "id",
        entity = AppWidgetWordsLib::class,
        entityColumn = "app_widget_id"
    )
    val wordsLib: AppWidgetWordsLib?,
)
