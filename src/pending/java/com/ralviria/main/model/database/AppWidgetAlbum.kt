/*
 * Room entity for the album style of an app widget, which can also fill itself from a remote JSON
 * object. Remote loading downloads the border image and each default photo, and stores their URIs
 * as strings. The photo list is neither persisted nor compared, so equality and hashing rest on
 * the base style plus the three column fields.
 */
package com.ralviria.main.model.database

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.business.widget.edit.AppWidget
import com.ralviria.main.util.printLog
import downloader.ImageDownloader

/**
 * The unique index on app_widget_id allows at most one album row per widget, and the cascade
 * deletes that row when its parent AppWidgetInUse row is removed.
 */
@Entity(
    tableName = "tab_album_app_widget",
    indices = [
        Index("app_widget_id", unique = true)
    ],
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = ["id"],
            childColumns = ["app_widget_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class AppWidgetAlbum(
    @field:SerializedName("border_path")
    @field:ColumnInfo(name = "border_path")
    var borderPath: String? = null,

    @field:SerializedName("interval_duration")
    @field:ColumnInfo(name = "interval_duration")
    var intervalDuration: Long? = 0L,

    @field:SerializedName("current_img_index")
    @field:ColumnInfo(name = "current_img_index")
    var currentImgIndex: Int = 0,

) : AppWidgetStyle() {

    /**
     * Room skips this list when it stores the row, and equals and hashCode ignore it, so it must
     * be loaded or set separately.
     */
    @Ignore
    var images: List<AlbumAppWidgetImage>? = null

    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): AppWidgetAlbum {
        // copy takes only the three constructor properties, so the copy starts with images null
        // and shows the first image again.
        val copy = this.copy(currentImgIndex = 0)
        super.deepCopy(copy)
        return copy
    }

    override suspend fun deserializeRemote(jsonObject: JsonObject?) {
        jsonObject ?: return
        super.deserializeRemote(jsonObject)

        // Any interval sent in the JSON is ignored and the default of 15000 is set instead.
        intervalDuration = DefaultDuration
        // A failed download is logged and leaves the path empty
        val borderUri: Uri? = try {
            ImageDownloader.downloadImage(jsonObject.get(key_background_image)?.asString, 500)
        } catch (e: Throwable) {
            this.printLog("tryOrNull catching...$e")
            null
        }
        borderPath = borderUri?.toString()

        // A missing key leaves images null. A failed download still adds an entry, with a null
        // path, so the list length matches the JSON array.
        images = jsonObject.get(key_photo_default_images)
            ?.asJsonArray
            ?.map {
                val uri: Uri? = try {
                    ImageDownloader.downloadImage(it.asString, 500)
                } catch (e: Throwable) {
                    this.printLog("tryOrNull catching...$e")
                    null
                }
                AlbumAppWidgetImage(
                    id,
                    uri?.toString(),
                    System.currentTimeMillis()
                )
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetAlbum) return false
        // Base style fields are compared before the album fields.
        if (!super.equals(other)) return false

        if (borderPath != other.borderPath) return false
        if (intervalDuration != other.intervalDuration) return false
        if (currentImgIndex != other.currentImgIndex) return false

        return true
    }

    /**
     * Hashes the same fields equals compares, so equal albums get equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (borderPath?.hashCode() ?: 0)
        result = 31 * result + (intervalDuration?.hashCode() ?: 0)
        result = 31 * result + currentImgIndex
        return result
    }

    override fun getType(): AppWidget.Type = AppWidget.Type.Album

    override fun getBackgroundType(): String = "picture"

    companion object {
        @Suppress("SpellCheckingInspection")
        const val key_photo_default_images = "photo_default_images"

        @Suppress("SpellCheckingInspection")
        const val key_photo_default_image = "photo_default_image"

        @Suppress("SpellCheckingInspection")
        const val key_background_image = "background_image"
        const val DefaultDuration = 15000L
    }
}
