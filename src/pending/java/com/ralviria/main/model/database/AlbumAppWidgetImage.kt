/*
 * Room row for one image in an album widget. Each row is linked to AppWidgetAlbum through
 * album_widget_id with cascading delete, so deleting an album also deletes its images. The Gson
 * names match the column names except create_time, which Gson reads as createTime.
 */
package com.ralviria.main.model.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.UUID

@Entity(
    tableName = "tab_album_app_widget_image",
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetAlbum::class,
            parentColumns = ["id"],
            childColumns = ["album_widget_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["album_widget_id"]),
    ]
)
data class AlbumAppWidgetImage(
    @SerializedName("id") @PrimaryKey
    @ColumnInfo(name = "id") var id: String,
    @SerializedName("album_widget_id")
    @ColumnInfo(name = "album_widget_id") var albumWidgetId: String?,
    @SerializedName("image_path")
    @ColumnInfo(name = "image_path") var imagePath: String?,
    @ColumnInfo(name = "create_time") var createTime: Long?
) : Serializable {
    /**
     * Constructor for new rows that generates a random UUID string as the primary key.
     */
    @Ignore
    constructor(
        albumWidgetId: String?,
        imagePath: String?,
        createTime: Long?
    ) : this(UUID.randomUUID().toString(), albumWidgetId, imagePath, createTime)

    /**
     * Not stored in the table and starts as null.
     */
    @Ignore
    var appWidgetAlbum: AppWidgetAlbum? = null

    /**
     * Chains to the constructor above, so even an empty image gets a fresh UUID.
     */
    @Ignore
    constructor() : this(null, null, null)

    /**
     * Copies the album id and path into a new row with a fresh UUID and the current time;
     * appWidgetAlbum is not carried over.
     */
    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): AlbumAppWidgetImage {
        return AlbumAppWidgetImage(
            albumWidgetId,
            imagePath,
            System.currentTimeMillis()
        )
    }
}
