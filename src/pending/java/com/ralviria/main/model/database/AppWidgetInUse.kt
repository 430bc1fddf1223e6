/*
 * Parent row keyed by the widget id, whose id the style tables reference with cascade delete. The
 * secondary constructor defaults style to 0, and appWidgetStyle is held only in memory.
 */
package com.ralviria.main.model.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(
    tableName = "tab_app_widget_in_use"
)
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
    @Ignore
    var appWidgetStyle: AppWidgetStyle? = null

    @Ignore
    constructor(
        appWidgetId: Long,
        size: Int,
        createTime: Long
    ) : this(appWidgetId, 0, size, createTime)
}
