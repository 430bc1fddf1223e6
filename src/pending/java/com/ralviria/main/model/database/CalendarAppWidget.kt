/*
 * Stores the style settings of one calendar widget as a Room row in tab_calendar_app_widget. Each
 * column name doubles as the Gson key, so a row and its JSON form match field for field. The
 * foreign key ties app_widget_id to an AppWidgetInUse id. The unique index allows at most one
 * calendar row per such id, and deleting that parent row deletes this one too. Duplicates are made
 * through deepCopyWithNewIdAndCreateTime, which also refreshes the inherited base record.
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

/**
 * Table: calendar application widget
 */
@Entity(
    tableName = "tab_calendar_app_widget",
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = ["id"],
            childColumns = ["app_widget_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["app_widget_id"], unique = true)
    ]
)
/**
 * Every style field is nullable and defaults to null, so a row may leave any setting unset, while
 * the id defaults to a fresh random UUID string when none is passed.
 */
data class CalendarAppWidget(
    @PrimaryKey
    @ColumnInfo(name = "id")
    @SerializedName(value = "id")
    var id: String = UUID.randomUUID().toString(),

    @ColumnInfo(name = "background_img_path")
    @SerializedName(value = "background_img_path")
    var backgroundImgPath: String? = null,

    @ColumnInfo(name = "background_color")
    @SerializedName(value = "background_color")
    var backgroundColor: Int? = null,

    @ColumnInfo(name = "font_name")
    @SerializedName(value = "font_name")
    var fontName: String? = null,

    @ColumnInfo(name = "text_color")
    @SerializedName(value = "text_color")
    var textColor: Int? = null,

    @ColumnInfo(name = "text_align")
    @SerializedName(value = "text_align")
    var textAlign: Int? = null,

    @ColumnInfo(name = "content_img_path")
    @SerializedName(value = "content_img_path")
    var contentImgPath: String? = null,

    @ColumnInfo(name = "show_calendar_detail")
    @SerializedName(value = "show_calendar_detail")
    var showCalendarDetail: Int? = null,

    ) : AppWidgetStyle() {
    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): CalendarAppWidget {
        // No id is passed, so the default gives the copy a new UUID; reusing this.id would clash
        // with the original's primary key on insert.
        val newAppWidget = CalendarAppWidget(
            backgroundImgPath = this.backgroundImgPath,
            backgroundColor = this.backgroundColor,
            fontName = this.fontName,
            textColor = this.textColor,
            textAlign = this.textAlign,
            contentImgPath = this.contentImgPath,
            showCalendarDetail = this.showCalendarDetail
        )
        // The base is copied before its time is changed, so the next line alters only the copy and
        // the original keeps its creation time; a null base stays null.
        newAppWidget.base = this.base?.copy()
        // Stamps the copy with the current epoch milliseconds, and with a null base the ?. call
        // skips this, leaving no time set.
        newAppWidget.base?.createTime = System.currentTimeMillis()
        return newAppWidget
    }
}
