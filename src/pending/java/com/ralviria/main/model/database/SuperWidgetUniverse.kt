/*
 * Room entity for the universe style of a super widget. The unique index on app_widget_id allows
 * one row per widget, and the cascade removes that row when its AppWidgetInUse parent is deleted.
 * It adds two color columns to the inherited ones.
 */
package com.ralviria.main.model.database

import androidx.annotation.ColorInt
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index

@Entity(
    tableName = "super_widget_universe",
    foreignKeys = [ForeignKey(
        entity = AppWidgetInUse::class,
        onDelete = ForeignKey.CASCADE,
        childColumns = ["app_widget_id"],
        parentColumns = ["id"]
    )],
    indices = [Index(value = ["app_widget_id"], unique = true)]
)
class SuperWidgetUniverse : SuperWidgetStyle() {

    @ColumnInfo(name = "week_text_color")
    @ColorInt
    var weekTextColor: Int? = null

    @ColumnInfo(name = "chronometer_text_color")
    @ColorInt
    var chronometerTextColor: Int? = null

    /**
     * Starts from a new instance, copies the inherited fields through SuperWidgetStyle.deepCopy,
     * which also runs the base copy, then copies the two color fields. superWidgetImage is not
     * carried over.
     */
    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): SuperWidgetUniverse {
        return SuperWidgetUniverse().also {
            super.deepCopy(it)
            it.weekTextColor = weekTextColor
            it.chronometerTextColor = chronometerTextColor
        }
    }
}
