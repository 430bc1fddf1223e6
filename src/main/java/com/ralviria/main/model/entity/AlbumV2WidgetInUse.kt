/*
 * Room query result pairing an in-use widget with the AppWidgetAlbumV2 row whose app_widget_id
 * equals its id.
 */
package com.ralviria.main.model.entity

import androidx.room.Embedded
import androidx.room.Relation

data class AlbumV2WidgetInUse(
    @Embedded val appWidgetInUse: AppWidgetInUse,
    @Relation(
        entity = AppWidgetAlbumV2::class,
        parentColumn = "id",
        entityColumn = "app_widget_id"
    )
    val albumV2: AppWidgetAlbumV2?,
)
