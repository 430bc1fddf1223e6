/*
 * Room entity for table "super_widget_girl", linked to AppWidgetInUse through app_widget_id. The
 * unique index allows at most one row per widget, and CASCADE deletes this row when its parent row
 * is deleted. Its stored columns come from SuperWidgetStyle.
 */
package com.ralviria.main.model.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "super_widget_girl",
    indices = [
        Index(value = ["app_widget_id"], unique = true)
    ],
    foreignKeys = [
        ForeignKey(
            entity = AppWidgetInUse::class,
            parentColumns = ["id"],
            childColumns = ["app_widget_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
class SuperWidgetGirl(
) : SuperWidgetStyle() {

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    /**
     * Creates an empty SuperWidgetGirl with the no-argument constructor, then has the base
     * deepCopy fill it from this instance, so the result is a separate object of the same
     * subclass.
     */
    fun deepCopyWithNewIdAndCreateTime(): SuperWidgetGirl {
        return SuperWidgetGirl().also {
            super.deepCopy(it)
        }
    }

    companion object {
        private const val serialVersionUID: Long = -6519815946065284314
        const val TAG = "SuperWidgetGirl"
    }
}
