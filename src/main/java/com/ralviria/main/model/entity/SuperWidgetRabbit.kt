/*
 * Room entity for table "super_widget_rabbit", linked to AppWidgetInUse through app_widget_id. The
 * unique index allows at most one row per widget, and CASCADE deletes this row when its parent row
 * is deleted. Its stored columns come from SuperWidgetStyle.
 */
package com.ralviria.main.model.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index

@Entity(
    tableName = "super_widget_rabbit",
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
class SuperWidgetRabbit(
) : SuperWidgetStyle() {

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    @Ignore
    fun deepCopyWithNewIdAndCreateTime(): SuperWidgetRabbit {
        return SuperWidgetRabbit().also {
            super.deepCopy(it)
        }
    }

    companion object {
        private const val serialVersionUID: Long = 5329705575163632992

        const val TAG = "SuperWidgetRabbit"
    }
}
