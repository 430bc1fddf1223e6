package com.ralviria.main.model.database

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room query result holding one AppWidgetAlbum and every image whose album_widget_id matches its
 * id.
 */
data class AlbumAppWidgetWithImages(
    @Embedded val appWidgetAlbum: AppWidgetAlbum?,
    @Relation(parentColumn = "id", entityColumn = "album_widget_id")
    val albumAppWidgetImages: List<AlbumAppWidgetImage>?,
)
