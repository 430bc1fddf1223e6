/*
 * Stores one note widget's text and look as a Room row and as Gson JSON, with each JSON key
 * matching its column name. The id defaults to a random UUID. The deep-copy method builds a new
 * row from the same style fields, with a fresh id and a copied base stamped with the current time.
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
 * Each row is tied to an AppWidgetInUse row through app_widget_id. Deleting that parent deletes
 * this row, and the unique index allows at most one note row per parent.
 */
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
data class NoteAppWidget(
    @PrimaryKey
    @SerializedName("id")
    @ColumnInfo(name = "id")
    var id: String = UUID.randomUUID().toString(),
    @SerializedName("note")
    @ColumnInfo(name = "note")
    var note: String? = null,
    @SerializedName("background_img_path")
    @ColumnInfo(name = "background_img_path")
    var backgroundImgPath: String? = null,
    @SerializedName("font_name")
    @ColumnInfo(name = "font_name")
    var fontName: String? = null,
    @SerializedName("text_color")
    @ColumnInfo(name = "text_color")
    var textColor: Int? = null,
    @SerializedName("background_color")
    @ColumnInfo(name = "background_color")
    var backgroundColor: Int? = null
) : AppWidgetStyle() {
    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): NoteAppWidget {
        // Leaving id out lets its default give the copy a new UUID, while the five style fields
        // carry over unchanged.
        return NoteAppWidget(
            note = this.note,
            backgroundImgPath = this.backgroundImgPath,
            fontName = this.fontName,
            textColor = this.textColor,
            backgroundColor = this.backgroundColor
        ).also {
            // A null base stays null, so in that case the copy gets no create time.
            it.base = this.base?.copy()
            it.base?.createTime = System.currentTimeMillis()
        }
    }
}
