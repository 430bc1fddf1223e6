/*
 * Room entity for an album widget's row in tab_album_app_widget, tied one-to-one to an
 * AppWidgetInUse row through the unique app_widget_id column and deleted with it. The server JSON
 * goes through deserializeApi, which downloads the border image and each default photo and builds
 * the in-memory images list, which is not stored. The copy method, equals and hashCode work only
 * on the three stored fields and the inherited state.
 */
package com.ralviria.main.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.typedef.widget.AppWidget
import com.ralviria.main.view.appwidget.util.ImageUtil

@Entity(
    tableName = "tab_album_app_widget",
    indices = [Index(value = ["app_widget_id"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class, parentColumns = ["id"],
            childColumns = ["app_widget_id"], onDelete = ForeignKey.CASCADE
        )
    ]
)
data class AppWidgetAlbum(
        @SerializedName("border_path")
        @ColumnInfo(name = "border_path")
        var borderPath: String? = null,
        @SerializedName("interval_duration")
        @ColumnInfo(name = "interval_duration")
        var intervalDuration: Long? = 0L,
        @SerializedName("current_img_index")
        @ColumnInfo(name = "current_img_index")
        var currentImgIndex: Int = 0,
) : AppWidgetEntityDep() {

    /**
     * Held only in memory and left out of equals, hashCode and the copy, so callers must load or
     * rebuild it themselves.
     */
    @Ignore
    var images: List<AlbumAppWidgetImage>? = null

    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): AppWidgetAlbum {
        // Passes 0 instead of currentImgIndex, so the copy starts again at the first image; images
        // is not carried over.
        return AppWidgetAlbum(
            borderPath, intervalDuration, 0
        ).also { lightCopyInner(it) }
    }

    override val type: AppWidget.Type
        get() = AppWidget.Type.Album

    override suspend fun deserializeApi(jsonObject: JsonObject) {
        super.deserializeApi(jsonObject)
        // Always set to 15000 ms, whatever the JSON holds.
        intervalDuration = DefaultDuration
        // A failed image download leaves the path empty instead of failing the whole widget
        borderPath = try {
            ImageUtil.fetchImageUri(jsonObject[key_background_image]?.asString, 500)
        } catch (e: Throwable) {
            null
        }?.toString()
        // If the key is missing, images stays null; each URL whose download throws still produces
        // an image entry, but with a null path.
        images = jsonObject[key_photo_default_images]?.asJsonArray?.map { url ->
            val uri = try {
                ImageUtil.fetchImageUri(url.asString, 500)
            } catch (e: Throwable) {
                null
            }
            // Every image gets this widget's id and the time it was built.
            AlbumAppWidgetImage(id, uri?.toString(), System.currentTimeMillis())
        }
    }

    /**
     * Compares the stored columns and the parent's state; images is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetAlbum) return false
        if (!super.equals(other)) return false

        if (borderPath != other.borderPath) return false
        if (intervalDuration != other.intervalDuration) return false
        if (currentImgIndex != other.currentImgIndex) return false

        return true
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Hashes the same fields that equals compares, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (borderPath?.hashCode() ?: 0)
        result = 31 * result + (intervalDuration?.hashCode() ?: 0)
        result = 31 * result + currentImgIndex
        return result
    }

    override fun toString(): String {
        return "AppWidgetAlbum(borderPath=$borderPath, intervalDuration=$intervalDuration, currentImgIndex=$currentImgIndex)"
    }

    companion object {
        private const val serialVersionUID = -5289878918952538861L

        const val DefaultDuration: Long = 15000L

        const val key_background_image = "background_image"
        const val key_photo_default_images = "photo_default_images"
        const val key_photo_default_image = "photo_default_image"
    }
}
