/*
 * Room entity storing a note widget's text and text styling, with one row per in-use widget: the
 * unique index on app_widget_id and the cascading foreign key tie each row to a single
 * AppWidgetInUse row and delete it along with that row. The background fields are inherited from
 * AppWidgetMultiBackgroundStyle.
 */
package com.ralviria.main.model.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName
import com.ralviria.main.business.widget.edit.AppWidget
import com.ralviria.main.model.net.widget.WidgetFontSize
import com.ralviria.main.model.net.widget.WidgetTextAlign

@Entity(
    tableName = "tab_note_app_widget",
    foreignKeys = [ForeignKey(
        entity = AppWidgetInUse::class,
        parentColumns = ["id"],
        childColumns = ["app_widget_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("app_widget_id", unique = true)]
)
/**
 * Font size and text alignment are enum values, stored in their columns through these two
 * converters.
 */
@TypeConverters(WidgetFontSizeConverter::class, WidgetTextAlignConverter::class)
data class AppWidgetNote(

    @SerializedName("note")
    @ColumnInfo(name = "note")
    var note: String? = null,

    @SerializedName("font_name")
    @ColumnInfo(name = "font_name")
    var fontName: String? = null,

    @SerializedName("font_size")
    @ColumnInfo(name = "font_size")
    var fontSize: WidgetFontSize = WidgetFontSize.Medium,

    @SerializedName("text_align")
    @ColumnInfo(name = "text_align")
    var textAlign: WidgetTextAlign = WidgetTextAlign.Center,

    @SerializedName("text_color")
    @ColumnInfo(name = "text_color")
    var textColor: Int? = null,

) : AppWidgetMultiBackgroundStyle() {

    override fun getType(): AppWidget.Type = AppWidget.Type.Note

    /**
     * Builds a fresh note from the five text fields, then lets the parent deepCopy write the
     * background and superclass fields onto it.
     */
    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): AppWidgetNote {

        val note =
            AppWidgetNote(
                note = this.note,
                fontName = this.fontName,
                fontSize = this.fontSize,
                textAlign = this.textAlign,
                textColor = this.textColor
            )

        super.deepCopy(widgetStyle = note)

        return note
    }

    /**
     * Only the five note fields are compared and super.equals is not called, so two notes with
     * different backgrounds count as equal when their text settings match.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is AppWidgetNote) return false

        if (note != other.note) return false

        if (fontName != other.fontName) return false

        if (fontSize != other.fontSize) return false

        if (textAlign != other.textAlign) return false

        if (textColor != other.textColor) return false

        return true
    }

    /**
     * Hashes the same five fields that equals compares, with nulls counting as 0, which keeps it
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = note?.hashCode() ?: 0
        result = 31 * result + (fontName?.hashCode() ?: 0)
        result = 31 * result + fontSize.hashCode()
        result = 31 * result + textAlign.hashCode()
        result = 31 * result + (textColor?.hashCode() ?: 0)
        return result
    }


}
