/*
 * Room query result joining an in-use widget to the album whose app_widget_id equals its id, along
 * with that album's images.
 */
package com.ralviria.main.model.entity

import androidx.room.Embedded
import androidx.room.Relation

data class AlbumAppWidgetInUse(
    @Embedded val appWidgetInUse: AppWidgetInUse,
    @Relation(
        entity = AppWidgetAlbum::class,
        parentColumn = "id",
        entityColumn = "app_widget_id"
    )
    val albumAppWidgetWithImages: AlbumAppWidgetWithImages?,
)
