/*
 * Stores album settings for a single app widget in a Room table tied to AppWidgetInUse rows.
 * Deleting the parent row deletes its album row, and the unique index allows at most one album row
 * per app_widget_id.
 */
package com.ralviria.main.model.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import java.util.UUID

@Entity(
    tableName = "tab_album_app_widget",
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = ["id"],
            childColumns = ["app_widget_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index("app_widget_id", unique = true)
    ]
)
/**
 * Each instance built without an id gets a fresh random UUID string as its primary key.
 */
data class AlbumAppWidget(
    @PrimaryKey @SerializedName("id") @ColumnInfo(name = "id") var id: String = UUID.randomUUID().toString(),
    @SerializedName("border_path") @ColumnInfo(name = "border_path") var borderPath: String? = null,
    @SerializedName("interval_duration") @ColumnInfo(name = "interval_duration") var intervalDuration: Long? = null,
    @SerializedName("current_img_index") @ColumnInfo(name = "current_img_index") var currentImgIndex: Int = 0
) : AppWidgetStyle(null) {

    /**
     * Room ignores this list, so it is neither stored nor loaded with the row and stays null after
     * a query until it is set.
     */
    @Ignore
    var images: List<AlbumAppWidgetImage>? = null

    /**
     * The copy takes a fresh random id and currentImgIndex 0 from the defaults, while images is
     * assigned as-is and base is copied, so the new createTime leaves the original's alone.
     */
    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): AlbumAppWidget {
        return AlbumAppWidget(
            borderPath = this.borderPath,
            intervalDuration = this.intervalDuration
        ).also {
            // Both widgets now refer to the same list object.
            it.images = this.images
            it.base = this.base?.copy()
            // This runs only when base is non-null; a null base leaves the copy without any
            // createTime.
            it.base?.createTime = System.currentTimeMillis()
        }
    }

}
