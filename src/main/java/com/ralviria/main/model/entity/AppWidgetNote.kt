/*
 * Stores a note widget as a Room row tied to an AppWidgetInUse row. The unique index on
 * app_widget_id allows at most one note per parent row, and the cascade deletes the note along
 * with that row. On top of the inherited background fields it keeps the note text, font name, font
 * size, text alignment and text color. Font size and alignment are enums persisted through the two
 * type converters. equals and hashCode extend the parent's versions, and the copy method builds a
 * new note and lets the parent fill in its inherited state.
 */
package com.ralviria.main.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName
import com.ralviria.main.model.net.widget.WidgetFontSize
import com.ralviria.main.model.net.widget.WidgetTextAlign
import com.ralviria.main.model.typedef.widget.AppWidget

@TypeConverters(WidgetFontSizeConverter::class, WidgetTextAlignConverter::class)
@Entity(
    tableName = "tab_note_app_widget",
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
/**
 * Because equals and hashCode are written out, Kotlin generates neither for this data class, so
 * the inherited fields do take part in comparison.
 */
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
    companion object {
        const val TAG = "AppWidgetNote"
        private const val serialVersionUID = 8205989411255931897L
    }

    /**
     * Every note row reports this same fixed type.
     */
    override val type get() = AppWidget.Type.Note

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppWidgetNote) return false
        if (!super.equals(other)) return false
        if (note != other.note) return false
        if (fontName != other.fontName) return false
        if (fontSize != other.fontSize) return false
        if (textAlign != other.textAlign) return false
        if (textColor != other.textColor) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (fontName?.hashCode() ?: 0)
        // fontSize and textAlign are non-null enums, so they hash directly without a null
        // fallback.
        result = 31 * result + fontSize.hashCode()
        result = 31 * result + textAlign.hashCode()
        result = 31 * result + (textColor ?: 0)
        return result
    }

    /**
     * The five text fields are passed positionally and must follow the primary constructor's
     * order; super.deepCopy then copies the background fields into the new note and runs
     * lightCopyInner on it.
     */
    @Ignore
    fun deepCopyWithNewIdAndCreateTime() = let {
        AppWidgetNote(
            note, fontName, fontSize, textAlign, textColor
        ).also { note ->
            super.deepCopy(note)
        }
    }
}
