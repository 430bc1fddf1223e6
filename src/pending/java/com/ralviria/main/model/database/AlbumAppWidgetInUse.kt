package com.ralviria.main.model.database

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room query result pairing one AppWidgetInUse row with the album whose app_widget_id equals its
 * id, along with that album's images.
 */
data class AlbumAppWidgetInUse(
    @Embedded val appWidgetInUse: AppWidgetInUse,
    @Relation(
        entity = AppWidgetAlbum::class,
        parentColumn = "id",
        entityColumn = "app_widget_id",
    )
    val albumAppWidgetWithImages: AlbumAppWidgetWithImages?,
)
