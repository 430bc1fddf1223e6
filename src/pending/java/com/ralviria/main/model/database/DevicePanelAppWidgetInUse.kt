/*
 * Room result joining AppWidgetInUse to AppWidgetDevicePanel rows by app_widget_id, read through
 * the DevicePanelWithImages shape, null if none.
 */
package com.ralviria.main.model.database

import androidx.room.Embedded
import androidx.room.Relation

data class DevicePanelAppWidgetInUse(
    @Embedded
    val appWidgetInUse: AppWidgetInUse,
    @Relation(parentColumn = "id", entityColumn = "app_widget_id",
        entity = AppWidgetDevicePanel::class
    )
    val devicePanelWithImages: DevicePanelWithImages?,
)
