/*
 * Stores the settings of one chronometer widget as a Room row in tab_chronometer_app_widget. These
 * cover the title, colours, background image, fonts, a repeat cycle and a trigger time, each under
 * one snake_case name used as both column and Gson key. app_widget_id must match an AppWidgetInUse
 * id and is unique, so at most one chronometer row belongs to each. That row is removed by cascade
 * when its parent is deleted. Copies come from deepCopyWithNewIdAndCreateTime, which gives the
 * copy its own id and a fresh creation time.
 */
package com.ralviria.main.model.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * 计时器小组件
 */
@Entity(
    tableName = "tab_chronometer_app_widget", foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = ["id"],
            childColumns = ["app_widget_id"],
            onDelete = ForeignKey.CASCADE
        )
    ], indices = [
        Index(value = ["app_widget_id"], unique = true)
    ]
)
/**
 * cycleUnit is the one field that defaults to 0 rather than null, so a new widget always has a
 * cycle unit even when none is given, while cycleCount and triggerTime start null.
 */
data class ChronometerAppWidget(
    @PrimaryKey
    @ColumnInfo(name = "id")
    @SerializedName(value = "id")
    var id: String = UUID.randomUUID().toString(),

    @ColumnInfo(name = "title")
    @SerializedName(value = "title")
    var title: String? = null,

    @ColumnInfo(name = "background_color")
    @SerializedName(value = "background_color")
    var backgroundColor: Int? = null,

    @ColumnInfo(name = "background_img_path")
    @SerializedName(value = "background_img_path")
    var backgroundImgPath: String? = null,

    @ColumnInfo(name = "title_font_name")
    @SerializedName(value = "title_font_name")
    var titleFontName: String? = null,

    @ColumnInfo(name = "normal_font_name")
    @SerializedName(value = "normal_font_name")
    var normalFontName: String? = null,

    @ColumnInfo(name = "text_color")
    @SerializedName(value = "text_color")
    var textColor: Int? = null,

    @ColumnInfo(name = "cycle_unit")
    @SerializedName(value = "cycle_unit")
    var cycleUnit: Int? = 0,

    @ColumnInfo(name = "cycle_count")
    @SerializedName(value = "cycle_count")
    var cycleCount: Int? = null,

    @ColumnInfo(name = "trigger_time")
    @SerializedName(value = "trigger_time")
    var triggerTime: Long? = null,

    ) : AppWidgetStyle() {
    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): ChronometerAppWidget {
        // Leaving out id lets the constructor default assign a new UUID, so the copy can be
        // inserted beside the original without a primary key clash.
        val newAppWidget = ChronometerAppWidget(
            title = this.title,
            backgroundColor = this.backgroundColor,
            backgroundImgPath = this.backgroundImgPath,
            titleFontName = this.titleFontName,
            normalFontName = this.normalFontName,
            textColor = this.textColor,
            cycleUnit = this.cycleUnit,
            cycleCount = this.cycleCount,
            triggerTime = this.triggerTime,
        )
        // The base is cloned by turning it into JSON and parsing that back into its own runtime
        // class. Nested serialized fields get new objects too, so later edits to the copy's base
        // do not reach the original. A null base stays null.
        newAppWidget.base = this.base?.let { Gson().fromJson(Gson().toJson(it), it::class.java) }
        // Runs on the clone only, giving it the current epoch milliseconds as its creation time
        // while the original's base keeps its own.
        newAppWidget.base?.createTime = System.currentTimeMillis()
        return newAppWidget
    }
}
