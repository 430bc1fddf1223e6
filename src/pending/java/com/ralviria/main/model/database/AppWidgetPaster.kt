/*
 * Room entity for the Paster widget type, storing a single background image path and linked
 * one-to-one to an AppWidgetInUse row through a unique index and a cascading foreign key.
 */
package com.ralviria.main.model.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import com.google.gson.annotations.SerializedName
import com.ralviria.main.business.widget.edit.AppWidget

@Entity(
    tableName = "tab_paster_app_widget",
    foreignKeys = [ForeignKey(
        entity = AppWidgetInUse::class,
        parentColumns = ["id"],
        childColumns = ["app_widget_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("app_widget_id", unique = true)]
)
data class AppWidgetPaster(

    @SerializedName("background_img_path")
    @ColumnInfo(name = "background_img_path")
    var backgroundImgPath: String? = null

) : AppWidgetStyle() {

    override fun getType(): AppWidget.Type = AppWidget.Type.Paster

    /**
     * Always "picture", even when backgroundImgPath is null.
     */
    override fun getBackgroundType(): String = "picture"

    /**
     * Copies the path into a new instance, then lets AppWidgetStyle.deepCopy copy the shared
     * fields onto it.
     */
    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): AppWidgetPaster {

        val paster = AppWidgetPaster(backgroundImgPath = backgroundImgPath)

        super.deepCopy(widgetStyle = paster)

        return paster

    }

    /**
     * Equality and the hash below use only backgroundImgPath and leave superclass fields out of
     * both.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is AppWidgetPaster) return false

        if (backgroundImgPath != other.backgroundImgPath) return false

        return true
    }

    override fun hashCode(): Int {
        var result = backgroundImgPath?.hashCode() ?: 0
        return result
    }


}
