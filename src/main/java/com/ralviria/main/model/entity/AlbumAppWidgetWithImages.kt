/*
 * Room query result holding an album and every image row whose album_widget_id equals the album's
 * id.
 */
package com.ralviria.main.model.entity

import androidx.room.Embedded
import androidx.room.Relation

data class AlbumAppWidgetWithImages(
    @Embedded val appWidgetAlbum: AppWidgetAlbum?,
    @Relation(
        parentColumn = "id",
        entityColumn = "album_widget_id"
    )
    val albumAppWidgetImages: List<AlbumAppWidgetImage>?,
)
