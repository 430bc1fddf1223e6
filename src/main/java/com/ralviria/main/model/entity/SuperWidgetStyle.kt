/*
 * Holds the style fields shared by super-widget entities, each mapped to a Gson JSON key and a
 * Room column of the same name. SuperWidgetUniverse extends it as a Room entity and inherits these
 * columns. Every subclass reports the SuperWidget widget type. deepCopy copies these fields into
 * another instance and then hands that instance to the parent's lightCopyInner, so a subclass
 * copies its own fields after calling it.
 */
package com.ralviria.main.model.entity

import androidx.annotation.ColorInt
import androidx.room.ColumnInfo
import androidx.room.Ignore
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.typedef.widget.AppWidget

sealed class SuperWidgetStyle(
    @field:SerializedName("global_font_name")
    @ColumnInfo(name = "global_font_name")
    var globalFontName: String? = null,

    @field:SerializedName("global_text_color")
    @ColumnInfo(name = "global_text_color")
    var globalTextColor: String? = null,

    @field:SerializedName("chronometer_title")
    @ColumnInfo(name = "chronometer_title")
    var chronometerTitle: String? = null,

    @field:SerializedName("chronometer_trigger_time")
    @ColumnInfo(name = "chronometer_trigger_time")
    var chronometerTriggerTime: Long? = null,

    @field:SerializedName("note_text")
    @ColumnInfo(name = "note_text")
    var noteText: String? = null,

    @field:SerializedName("calendar_text_size")
    @ColumnInfo(name = "calendar_text_size")
    var calendarTextSize: Int? = null,

    @field:SerializedName("clock_text_size")
    @ColumnInfo(name = "clock_text_size")
    var clockTextSize: Int? = null,

    @ColorInt
    @field:SerializedName("clock_text_color")
    @ColumnInfo(name = "clock_text_color")
    var clockTextColor: Int? = null
) : AppWidgetEntityDep() {
    companion object {
        private const val serialVersionUID: Long = 5700707763239834961L

        const val TAG = "SuperWidgetStyle"
    }

    /**
     * Room neither stores nor loads this field, so it must be set separately, and deepCopy leaves
     * it out.
     */
    @Ignore
    var superWidgetImage: SuperWidgetImage? = null

    override fun clone(): Any {
        return super.clone()
    }

    override val type: AppWidget.Type
        get() = AppWidget.Type.SuperWidget

    /**
     * Writes into the given instance rather than returning one, copying the eight style fields but
     * not superWidgetImage; the parent's fields are handled by lightCopyInner afterwards.
     */
    fun deepCopy(it: SuperWidgetStyle) {
        it.globalFontName = globalFontName
        it.globalTextColor = globalTextColor
        it.chronometerTitle = chronometerTitle
        it.chronometerTriggerTime = chronometerTriggerTime
        it.noteText = noteText
        it.calendarTextSize = calendarTextSize
        it.clockTextSize = clockTextSize
        it.clockTextColor = clockTextColor
        super.lightCopyInner(it)
    }
}
