/*
 * Room entity for the second album widget design, stored one row per AppWidgetInUse in
 * tab_album_v2_widget, with path lists held in columns through ListAnyConverter. It extends
 * AppWidgetTemplate and picks the image to show by indexing the parent's finalImagesPaths with
 * currentImgIndex. It finds the effect layers that hold the main picture, which is a single layer
 * when the album cycles and every matching layer when it does not. The companion holds the table
 * and column names for code that builds queries by hand.
 */
package com.ralviria.main.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.TypeConverters
import com.ralviria.main.effect.models.ImageEffectMainPicture
import com.ralviria.main.model.typedef.widget.AppWidget

@Entity(
    tableName = "tab_album_v2_widget",
    indices = [Index(value = ["app_widget_id"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class, parentColumns = ["id"],
            childColumns = ["app_widget_id"], onDelete = ForeignKey.CASCADE
        )
    ]
)
@TypeConverters(ListAnyConverter::class)
data class AppWidgetAlbumV2(
    @ColumnInfo(name = "current_img_index")
    var currentImgIndex: Int = 0,
    @ColumnInfo(name = "default_images")
    var defaultImages: List<String>? = null,
    @ColumnInfo(name = "images_path")
    var imagesPaths: List<String>? = null,
    @ColumnInfo(name = "interval_duration")
    var intervalDuration: Long = 15000L,
) : AppWidgetTemplate() {

    fun deepCopyWithNewIdAndCreateTime(): AppWidgetAlbumV2 {
        // defaultImages is not copied, and imagesPaths is assigned the same list instance rather
        // than a new one.
        return AppWidgetAlbumV2().also {
            it.currentImgIndex = currentImgIndex
            it.imagesPaths = imagesPaths
            it.intervalDuration = intervalDuration
        }.also { deepCopy(it) }
    }

    override val type: AppWidget.Type
        get() = AppWidget.Type.AlbumV2

    override val finalImgPath: String?
        get() = finalImagesPaths?.getOrNull(currentImgIndex)

    override val focusLayerIndexes: List<Int>?
        get() {
            val layers = effectItemLayers
            return if (replayable) {
                // indexOfFirst gives -1 when no layer holds the main picture, so the result is
                // then [-1]; the result is null only when there are no layers.
                layers?.indexOfFirst { it.serializableItem is ImageEffectMainPicture }?.let { listOf(it) }
            } else {
                // When there are no layers this branch returns an empty list, not null.
                val ret = ArrayList<Int>()
                layers?.forEachIndexed { index, layer ->
                    if (layer.serializableItem is ImageEffectMainPicture) {
                        ret.add(index)
                    }
                }
                ret
            }
        }

    /**
     * defaultImages is left out of both equals and hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetAlbumV2) return false
        if (!super.equals(other)) return false

        if (currentImgIndex != other.currentImgIndex) return false
        if (imagesPaths != other.imagesPaths) return false
        if (intervalDuration != other.intervalDuration) return false

        return true
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + currentImgIndex
        result = 31 * result + (imagesPaths?.hashCode() ?: 0)
        result = 31 * result + intervalDuration.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppWidgetAlbumV2(currentImgIndex=$currentImgIndex, defaultImages=$defaultImages, imagesPaths=$imagesPaths, intervalDuration=$intervalDuration)"
    }

    /**
     * True only for a positive interval with "photo_duration" among the editable items; a null
     * editableList counts as empty, so for example an interval of 0 gives false.
     */
    val replayable: Boolean
        get() = intervalDuration > 0L && "photo_duration" in editableList.orEmpty()

    companion object {
        private const val serialVersionUID = -810154905253955174L

        // Must match tableName in the @Entity annotation above.
        const val table_name = "tab_album_v2_widget"
        const val index_name = "index_album_v2_app_widget_id"

        // These strings match the @ColumnInfo names; note that imagesPaths is stored as
        // "images_path".
        const val field_current_img_index = "current_img_index"
        const val field_default_images = "default_images"
        const val field_images_paths = "images_path"
        const val field_interval_duration = "interval_duration"

        private const val TAG = "AppWidgetAlbumV2"
    }
}
