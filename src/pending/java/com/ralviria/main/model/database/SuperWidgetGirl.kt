/*
 * Room entity for the super_widget_girl table that stores SuperWidgetStyle fields for a widget.
 * The unique app_widget_id index allows at most one row per AppWidgetInUse, and the cascade
 * deletes the row with its parent.
 */
package com.ralviria.main.model.database

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index

@Entity(
    tableName = "super_widget_girl",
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
class SuperWidgetGirl : SuperWidgetStyle() {

    /**
     * Creates a new instance and has this object's deepCopy write its fields into it.
     */
    @Ignore
    fun deepCopyWithNewIdAndCreateTime() =
        SuperWidgetGirl().apply { this@SuperWidgetGirl.deepCopy(this) }
}
