/*
 * Room entity for the super_widget_universe table, adding week and chronometer text colours to the
 * inherited style columns. Each row belongs to an AppWidgetInUse. The unique index on
 * app_widget_id allows at most one row per widget, and deleting the parent widget deletes the row
 * by cascade.
 */
package com.ralviria.main.model.entity

import androidx.annotation.ColorInt
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index

@Entity(
    tableName = "super_widget_universe",
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("app_widget_id"),
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(
            value = ["app_widget_id"],
            unique = true
        )
    ]
)
class SuperWidgetUniverse : SuperWidgetStyle() {
    companion object {
        private const val serialVersionUID: Long = -880562179291738302L

        const val TAG = "SuperWidgetUniverse"
    }

    @ColorInt
    @ColumnInfo(name = "week_text_color")
    var weekTextColor: Int? = null

    @ColorInt
    @ColumnInfo(name = "chronometer_text_color")
    var chronometerTextColor: Int? = null

    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): SuperWidgetUniverse {
        // Builds a new instance instead of cloning, so only the fields copied by the base deepCopy
        // and the two colours set here carry over; superWidgetImage does not.
        return SuperWidgetUniverse().also {
            super.deepCopy(it)
            it.weekTextColor = weekTextColor
            it.chronometerTextColor = chronometerTextColor
        }
    }

    override fun clone(): Any {
        return super.clone()
    }
}
