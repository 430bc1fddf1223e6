/*
 * Room entity and Gson model holding the settings of one island-type widget: its text, text
 * colour, image path, trigger time and repeat cycle. Each row belongs to one row of AppWidgetInUse
 * through app_widget_id. Deleting that parent row deletes this row too, and the unique index
 * allows at most one row per in-use widget. The fields shared by all widget styles, such as id and
 * create time, come from the AppWidgetStyle base chain.
 */
package com.ralviria.main.model.database

import androidx.annotation.ColorInt
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index

import com.google.gson.annotations.SerializedName
import com.ralviria.main.business.widget.edit.AppWidget
import com.ralviria.main.model.net.widget.IslandType

/**
 * 灵动岛小组件配置
 */
@Entity(
    tableName = "tab_spirit_island_widget",
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("app_widget_id"),
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("app_widget_id", unique = true)]
)
/**
 * triggerTime, cycleUnit and cycleCount override IChronometerStyle members. triggerTime,
 * islandType and cycleUnit default to 0, and the other columns default to null.
 */
data class AppWidgetSpiritIsland(
    @SerializedName("text")
    @ColumnInfo(name = "text")
    var text: String? = null,

    @SerializedName("trigger_time")
    @ColumnInfo(name = "trigger_time")
    override var triggerTime: Long? = 0L,

    @SerializedName("island_type")
    @ColumnInfo(name = "island_type")
    @IslandType
    var islandType: Int? = 0,

    @SerializedName("content_img_path")
    @ColumnInfo(name = "content_img_path")
    var contentImgPath: String? = null,

    @SerializedName("text_color")
    @ColumnInfo(name = "text_color")
    @ColorInt
    var textColor: Int? = null,

    @SerializedName("cycle_unit")
    @ColumnInfo(name = "cycle_unit")
    override var cycleUnit: Int? = 0,

    @SerializedName("cycle_count")
    @ColumnInfo(name = "cycle_count")
    override var cycleCount: Int? = null,

    ) : AppWidgetMultiBackgroundStyle(), IChronometerStyle {

    // Fixed type tag that callers use to tell this style apart from the other AppWidgetStyle
    // subclasses.
    override fun getType(): AppWidget.Type = AppWidget.Type.SpiritIsland

    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): AppWidgetSpiritIsland {
        // The constructor runs the base initializer, so the copy gets a fresh random UUID id
        // instead of this object's id.
        return AppWidgetSpiritIsland(
            this.text,
            this.triggerTime,
            this.islandType,
            this.contentImgPath,
            this.textColor,
            this.cycleUnit,
            this.cycleCount
        ).also {
            // Copies the base template fields and appWidgetId onto the copy, and stamps the copy's
            // createTime with the current time, so it sorts as the newest.
            this.deepCopy(it)
        }
    }
}
