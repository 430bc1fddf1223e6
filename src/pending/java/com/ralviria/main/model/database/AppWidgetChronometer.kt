/*
 * Stores a chronometer widget's title, fonts, text color and cycle settings as a Room row tied to
 * one AppWidgetInUse row, and fills them from remote JSON. deserializeRemote lets the superclass
 * read the JSON first, then parses the same JSON into NewWidgetSettingModel and overwrites this
 * class's fields, downloading the background image along the way. deepCopyWithNewIdAndCreateTime
 * copies the constructor fields itself and leaves inherited state to super.deepCopy.
 */
package com.ralviria.main.model.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ralviria.main.business.widget.edit.AppWidget
import com.ralviria.main.model.net.widget.NewWidgetSettingModel
import com.ralviria.main.util.CalendarUtils
import com.ralviria.main.util.logError
import com.ralviria.main.util.parseColorHex
import image.ImageDownloader
import json.GsonParser

/**
 * Deleting the parent AppWidgetInUse row deletes this row too, and the unique index allows at most
 * one chronometer row per app_widget_id.
 */
@Entity(
    tableName = "tab_chronometer_app_widget",
    foreignKeys = arrayOf(
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("app_widget_id"),
            onDelete = ForeignKey.CASCADE
        )
    ),
    indices = arrayOf(
        Index("app_widget_id", unique = true)
    )
)
data class AppWidgetChronometer(
    @ColumnInfo(name = "title")
    @SerializedName("title")
    var title: String? = null,

    @ColumnInfo(name = "title_font_name")
    @SerializedName("title_font_name")
    var titleFontName: String? = null,

    @ColumnInfo(name = "normal_font_name")
    @SerializedName("normal_font_name")
    var normalFontName: String? = null,

    @ColumnInfo(name = "text_color")
    @SerializedName("text_color")
    var textColor: Int? = null,

    @ColumnInfo(name = "cycle_unit")
    @SerializedName("cycle_unit")
    override var cycleUnit: Int? = 0,

    @ColumnInfo(name = "cycle_count")
    @SerializedName("cycle_count")
    override var cycleCount: Int? = null,

    @ColumnInfo(name = "trigger_time")
    @SerializedName("trigger_time")
    override var triggerTime: Long? = null
) : AppWidgetMultiBackgroundStyle(), IChronometerStyle {
    override val type: AppWidget.Type
        get() = AppWidget.Type.Chronometer

    // The copy is filled in two steps: this class's columns go through the constructor, then
    // super.deepCopy handles what the superclass holds.
    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): AppWidgetChronometer {
        val copy = AppWidgetChronometer(
            title = title,
            titleFontName = titleFontName,
            normalFontName = normalFontName,
            textColor = textColor,
            cycleUnit = cycleUnit,
            cycleCount = cycleCount,
            triggerTime = triggerTime
        )
        super.deepCopy(copy)
        return copy
    }

    override suspend fun deserializeRemote(jsonObject: JsonObject?) {
        // A null object returns before the superclass read, so every field keeps its old value.
        jsonObject ?: return
        super.deserializeRemote(jsonObject)
        // If parsing yields null, the superclass fields are already updated but this class's
        // fields stay as they were.
        val newWidgetSetting: NewWidgetSettingModel = GsonParser
            .parse(
                jsonObject.toString(),
                AppWidgetChronometerDeserializeTypeToken().type
            ) ?: return

        // The title comes from the setting's dateDefaultText, and the title font from
        // dateTitleFontName.
        title = newWidgetSetting.dateDefaultText
        titleFontName = newWidgetSetting.dateTitleFontName
        normalFontName = newWidgetSetting.fontName

        // A failed download is logged and leaves no background image
        backgroundImg = try {
            ImageDownloader.download(newWidgetSetting.backgroundImage)
        } catch (e: Throwable) {
            logError("tryOrNull catching...$e")
            null
        }?.toString()

        textColor = newWidgetSetting.foregroundColorHex.parseColorHex()
        // Remote settings always reset the cycle to unit 0 and count 0, whatever was stored
        // before, and take the trigger time from CalendarUtils.addDays(7).
        cycleUnit = 0
        cycleCount = 0
        triggerTime = CalendarUtils.addDays(7).time
    }
}
