/*
 * Room table row for a widget in use, keyed by an id that the caller must supply because
 * autoGenerate is off.
 */
package com.ralviria.main.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "tab_app_widget_in_use")
data class AppWidgetInUse(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    val appWidgetId: Long,

    @ColumnInfo(name = "style")
    var style: Int,

    val size: Int,

    @ColumnInfo(name = "create_time")
    val createTime: Long
) {
    /**
     * Room ignores this constructor, which sets style to 0.
     */
    @Ignore
    constructor(appWidgetId: Long, size: Int, createTime: Long) : this(
        appWidgetId,
        0,
        size,
        createTime,
    )

    /**
     * This value is not stored, and it is left out of the data-class equals, hashCode and copy.
     */
    @Ignore
    var appWidgetStyle: AppWidgetStyle? = null

    companion object {
        const val table_name = "tab_app_widget_in_use"
    }
}
