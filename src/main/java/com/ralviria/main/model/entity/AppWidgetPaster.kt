/*
 * Stores a paster widget as a Room row holding only a background image path, one per
 * AppWidgetInUse row through the unique app_widget_id index, and deleted with that row by cascade.
 * It extends AppWidgetEntityDep directly, so it has none of the color or gradient fields. equals
 * and hashCode add the path to the parent's, and the copy method passes the path to a new instance
 * and fills the base fields with lightCopyInner.
 */
package com.ralviria.main.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.typedef.widget.AppWidget

@Entity(
    tableName = "tab_paster_app_widget",
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = ["id"],
            childColumns = ["app_widget_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("app_widget_id", unique = true)]
)
data class AppWidgetPaster(
    @SerializedName("background_img_path")
    @ColumnInfo(name = "background_img_path")
    var backgroundImgPath: String? = null,
) : AppWidgetEntityDep() {

    companion object {
        const val TAG = "AppWidgetPaster"
        private const val serialVersionUID = 2691272628997623905L
    }

    override val type get() = AppWidget.Type.Paster

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetPaster) return false
        if (!super.equals(other)) return false
        if (backgroundImgPath != other.backgroundImgPath) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (backgroundImgPath?.hashCode() ?: 0)
        return result
    }

    /**
     * Only the path is taken from this object; every other field of the new instance comes from
     * lightCopyInner.
     */
    @Ignore
    fun deepCopyWithNewIdAndCreateTime() = let {
        AppWidgetPaster(backgroundImgPath).also { widget ->
            super.lightCopyInner(widget)
        }
    }
}
