/*
 * Room query result that pairs an AppWidgetInUse with the AppWidgetWordsLib whose app_widget_id
 * matches its id, or null if there is none.
 */
package com.ralviria.main.model.database

import androidx.room.Embedded
import androidx.room.Relation

data class WordsLibWidgetInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,
    @Relation(
        entity = AppWidgetWordsLib::class,
        parentColumn = "id",
        entityColumn = "app_widget_id"
    )
    val wordsLib: AppWidgetWordsLib?
)
