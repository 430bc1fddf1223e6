/*
 * Holds the style fields shared by super-widget styles, each stored under the same name in Gson
 * JSON and in a Room column. clockTextColor has only a column name, so Gson falls back to its own
 * naming for it. Subclasses become Room entities and inherit these columns. deepCopy copies them
 * onto another instance and then runs AppWidgetStyle's copy for the base fields. Widget type and
 * background kind are fixed for every subclass.
 */
package com.ralviria.main.model.database

import androidx.annotation.ColorInt
import androidx.room.ColumnInfo
import androidx.room.Ignore
import com.google.gson.annotations.SerializedName
import com.ralviria.main.business.widget.edit.AppWidget

sealed class SuperWidgetStyle(
    @SerializedName("global_font_name")
    @ColumnInfo(name = "global_font_name")
    var globalFontName: String? = null,

    @SerializedName("global_text_color")
    @ColumnInfo(name = "global_text_color")
    var globalTextColor: String? = null,

    @SerializedName("chronometer_title")
    @ColumnInfo(name = "chronometer_title")
    var chronometerTitle: String? = null,

    @SerializedName("chronometer_trigger_time")
    @ColumnInfo(name = "chronometer_trigger_time")
    var chrometerTriggerTime: Long? = null,

    @SerializedName("note_text")
    @ColumnInfo(name = "note_text")
    var noteText: String? = null,

    @SerializedName("calendar_text_size")
    @ColumnInfo(name = "calendar_text_size")
    var calendarTextSize: Int? = null,

    @SerializedName("clock_text_size")
    @ColumnInfo(name = "clock_text_size")
    var clockTextSize: Int? = null,

    @ColumnInfo(name = "clock_text_color")
    @ColorInt
    var clockTextColor: Int? = null
) : AppWidgetStyle() {

    /**
     * Room neither stores nor loads this field, and deepCopy here does not copy it.
     */
    @Ignore
    var superWidgetImage: SuperWidgetImage? = null

    /**
     * Overwrites the fields of sws with this instance's values. Fields added by subclasses are
     * left to the caller.
     */
    @Ignore
    fun deepCopy(sws: SuperWidgetStyle) {
        sws.globalFontName = globalFontName
        sws.globalTextColor = globalTextColor
        sws.chronometerTitle = chronometerTitle
        sws.chrometerTriggerTime = chrometerTriggerTime
        sws.noteText = noteText
        sws.calendarTextSize = calendarTextSize
        sws.clockTextSize = clockTextSize
        sws.clockTextColor = clockTextColor
        super.deepCopy(sws)
    }

    override val type: AppWidget.Type
        get() = AppWidget.Type.SuperWidget

    /**
     * Always "picture", whatever the subclass.
     */
    override val backgroundType: String
        get() = "picture"
}
