/*
 * Room entity for a penguin-style super widget owned by one AppWidgetInUse; its other columns come
 * from SuperWidgetStyle.
 */
package com.ralviria.main.model.database

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index

/**
 * Deleting the parent AppWidgetInUse row also deletes this row, and the unique index allows at
 * most one penguin row per app_widget_id.
 */
@Entity(
    tableName = "super_widget_penguin",
    foreignKeys = [ForeignKey(
        entity = AppWidgetInUse::class,
        parentColumns = ["id"],
        childColumns = ["app_widget_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(
        value = ["app_widget_id"],
        unique = true
    )]
)
class SuperWidgetPenguin : SuperWidgetStyle() {

    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): SuperWidgetPenguin {
        // The copy starts as a freshly constructed instance, and the base-class deepCopy then
        // fills it from this object.
        return SuperWidgetPenguin().also {
            super.deepCopy(it)
        }
    }
}
