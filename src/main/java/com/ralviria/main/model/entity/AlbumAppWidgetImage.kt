/*
 * Room entity for one image of an album widget, kept in tab_album_app_widget_image and also
 * Serializable. Each row points to an AppWidgetAlbum through album_widget_id, and deleting that
 * album cascades to its images; the index on the column keeps those lookups and cascades fast.
 */
package com.ralviria.main.model.entity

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
        ),
    ],
    indices = [
        Index(
            value = ["album_widget_id"]
        )
    ]
)
data class AlbumAppWidgetImage(

    @SerializedName("id")
    @ColumnInfo(name = "id")
    @PrimaryKey
    var id: String,

    @SerializedName("album_widget_id")
    @ColumnInfo(name = "album_widget_id")
    var albumWidgetId: String?,

    @SerializedName("image_path")
    @ColumnInfo(name = "image_path")
    var imagePath: String?,

    @ColumnInfo(name = "create_time")
    var createTime: Long?

) : Serializable {

    /**
     * Room ignores this field, so it is never read from or written to the table.
     */
    @Ignore
    var appWidgetAlbum: AppWidgetAlbum? = null

    /**
     * Chains to the three-argument constructor, so even an empty instance gets a fresh random UUID
     * as its id.
     */
    @Ignore
    constructor() : this(null, null, null)

    @Ignore
    constructor(albumWidgetId: String?, imagePath: String?, createTime: Long?) : this(
        UUID.randomUUID().toString(), albumWidgetId, imagePath, createTime
    )

    /**
     * Keeps the album link and image path but takes a new random id and the current time, so the
     * copy can be inserted beside the original without a primary key clash.
     */
    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): AlbumAppWidgetImage {
        return AlbumAppWidgetImage(albumWidgetId, imagePath, System.currentTimeMillis())
    }

}
